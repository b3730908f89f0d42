/*
 * The breastfeeding type recorded in an attendance, plus maiorDoisAnos, a boxed Boolean that may
 * also be null.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.TipoAleitamentoDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoAleitamentoDto {

	private TipoAleitamentoDbEnum aleitamento;
	private Boolean maiorDoisAnos;
}
