package br.gov.bradebex.esus.model.res.enums;

/**
 * The supplies given in a dental attendance.
 */
public enum TipoFornecimentoDbEnum {
	ESCOVA_DENTAL,
	CREME_DENTAL,
	FIO_DENTAL;
}
