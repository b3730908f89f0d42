/*
 * Twenty answers, each an OpcaoTipoPerguntaDbEnum, including the questions that follow up on
 * others; each is null when unanswered.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The food-consumption answers of a child of 6 to 23 months.
 */
@Getter
@Setter
@Metafy
public class HistoricoConsumoSeisVinteTresMesesDto {

	private OpcaoTipoPerguntaDbEnum leiteDoPeito;
	private OpcaoTipoPerguntaDbEnum frutaInteira;
	/**
	 * This follow-up to frutaInteira is an enum answer like the rest, not a numeric count.
	 */
	private OpcaoTipoPerguntaDbEnum frutaInteiraQuantasVezes;
	private OpcaoTipoPerguntaDbEnum comidaDeSal;
	/**
	 * comidaDeSal has two follow-ups, comidaDeSalQuantasVezes and comidaDeSalOferecida. Nothing
	 * here keeps them empty when comidaDeSal itself is unanswered.
	 */
	private OpcaoTipoPerguntaDbEnum comidaDeSalQuantasVezes;
	private OpcaoTipoPerguntaDbEnum comidaDeSalOferecida;
	private OpcaoTipoPerguntaDbEnum outroLeite;
	private OpcaoTipoPerguntaDbEnum mingauComLeite;
	private OpcaoTipoPerguntaDbEnum iogurte;
	private OpcaoTipoPerguntaDbEnum legumes;
	private OpcaoTipoPerguntaDbEnum vegetal;
	private OpcaoTipoPerguntaDbEnum verdura;
	private OpcaoTipoPerguntaDbEnum carne;
	private OpcaoTipoPerguntaDbEnum figado;
	private OpcaoTipoPerguntaDbEnum feijao;
	private OpcaoTipoPerguntaDbEnum arroz;
	/**
	 * The last four fields share their names and order with the last four of
	 * HistoricoConsumoDoisAnosOuMaisDto.
	 */
	private OpcaoTipoPerguntaDbEnum hamburguer;
	private OpcaoTipoPerguntaDbEnum bebidasAdocadas;
	private OpcaoTipoPerguntaDbEnum macarraoInstantaneo;
	private OpcaoTipoPerguntaDbEnum biscoito;
}
