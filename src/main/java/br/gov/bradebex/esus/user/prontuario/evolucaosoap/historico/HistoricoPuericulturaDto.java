/*
 * Holds child-care data for the history: the breastfeeding type and whether the child is older
 * than two years.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.atendimento.puericultura.TipoAleitamentoMaterno;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoPuericulturaDto {

	private TipoAleitamentoMaterno aleitamento;

	/**
	 * Primitive field, so it defaults to false when never set.
	 */
	private boolean maiorDoisAnos;
}
