package br.gov.bradebex.esus.enums;

/**
 * Which detail modal a history row opens: the one of an attendance of this system or the one of a CDS form.
 */
public enum HistoricoTipoModalEnum {
	ATENDIMENTO_PEC,
	FICHA_CDS
}
