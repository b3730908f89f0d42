/*
 * Nine answers, each an OpcaoTipoPerguntaDbEnum with no flags or counts; a question left
 * unanswered stays null.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The food-consumption answers of a child under 6 months.
 */
@Getter
@Setter
@Metafy
public class HistoricoConsumoMenorSeisMesesDto {

	/**
	 * leiteDoPeito and comidaDeSal share their names with fields of
	 * HistoricoConsumoSeisVinteTresMesesDto, but the two classes have no common supertype.
	 */
	private OpcaoTipoPerguntaDbEnum leiteDoPeito;
	private OpcaoTipoPerguntaDbEnum mingau;
	private OpcaoTipoPerguntaDbEnum aguaOuCha;
	private OpcaoTipoPerguntaDbEnum leite;
	private OpcaoTipoPerguntaDbEnum formula;
	private OpcaoTipoPerguntaDbEnum suco;
	private OpcaoTipoPerguntaDbEnum fruta;
	private OpcaoTipoPerguntaDbEnum comidaDeSal;
	/**
	 * Every other item is gathered here as a single answer.
	 */
	private OpcaoTipoPerguntaDbEnum outros;
}
