/*
 * Holds the attendance date shown in the M-CHAT print footer; it is null until set.
 */
package br.gov.bradebex.esus.atendimento.puericultura.mchat;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ImpressaoMChatFooterDto {

	private Date dataAtendimento;
}
