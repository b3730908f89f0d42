package br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva;

/**
 * The tobacco-control programme outcomes of a collective-activity participant.
 */
public enum CdsPnct {
	CESSOU_HABITO_DE_FUMAR,
	ABANDONOU_O_GRUPO;
}
