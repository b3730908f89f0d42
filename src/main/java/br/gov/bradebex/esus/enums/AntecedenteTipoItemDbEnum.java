package br.gov.bradebex.esus.enums;

/**
 * The kinds of antecedent items read by the history: births and previous pregnancies.
 */
public enum AntecedenteTipoItemDbEnum {
	PARTO,
	GESTACAO
}
