package br.gov.bradebex.esus.atendimento.puericultura;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The summary of a child's follow-up: its last child-care attendance and the breastfeeding seen there.
 */
@Metafy
@Getter
@Setter
public class AcompanhamentoPuericulturaDto {

	private Date dataUltimoAtendimento;
	private TipoAleitamentoMaterno aleitamentoMaterno;
}
