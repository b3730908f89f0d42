/*
 * A row showing one Sinan notification by its name.
 */
package br.gov.bradebex.esus.user.finalizaratendimento.detail;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SinanNotificacaoRowItem {

	private String nomeNotificacao;
}
