package br.gov.bradebex.esus.cds.common.api.enums.atendimentoindividual;

/**
 * The NASF actions of an individual attendance form.
 */
public enum NasfDbEnum {
	AVALIACAO_DIAGNOSTICO,
	PROCEDIMENTOS_CLINICOS_TERAPEUTICO,
	PRESCRICAO_TERAPEUTICA;
}
