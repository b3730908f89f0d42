package br.gov.bradebex.esus.enums;

/**
 * Where the citizen's age stands against a calendar dose's age range.
 */
public enum StatusVacinacaoEnum {
	FUTURA, NO_PRAZO, ATRASADA
}
