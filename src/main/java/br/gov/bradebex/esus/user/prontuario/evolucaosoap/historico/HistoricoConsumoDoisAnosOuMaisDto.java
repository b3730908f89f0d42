/*
 * The class mixes two kinds of answer: six Integer meal flags and eight OpcaoTipoPerguntaDbEnum
 * answers.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The food-consumption answers from 2 years of age on; the meals of the day are flags (1 marked).
 */
@Getter
@Setter
@Metafy
public class HistoricoConsumoDoisAnosOuMaisDto {

	/**
	 * This field is an enum answer that sits ahead of the meal flags; it is not one of them.
	 */
	private OpcaoTipoPerguntaDbEnum refeicaoOcupado;
	/**
	 * Each meal is a boxed Integer, 1 when marked; null means the flag was never set, and unboxing
	 * a null throws.
	 */
	private Integer cafeDaManha;
	private Integer lancheDaManha;
	private Integer almoco;
	private Integer lancheDaTarde;
	private Integer jantar;
	private Integer ceia;
	/**
	 * From here on, each food question takes one OpcaoTipoPerguntaDbEnum value, or null when
	 * unanswered.
	 */
	private OpcaoTipoPerguntaDbEnum feijao;
	private OpcaoTipoPerguntaDbEnum frutas;
	private OpcaoTipoPerguntaDbEnum verduras;
	private OpcaoTipoPerguntaDbEnum hamburguer;
	private OpcaoTipoPerguntaDbEnum bebidasAdocadas;
	private OpcaoTipoPerguntaDbEnum macarraoInstantaneo;
	private OpcaoTipoPerguntaDbEnum biscoito;
}
