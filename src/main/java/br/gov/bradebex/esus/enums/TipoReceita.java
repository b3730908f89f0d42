package br.gov.bradebex.esus.enums;

/**
 * Kinds of prescription notice: A, B and B2, and the retinoid notice.
 */
public enum TipoReceita {
	NRA, NRB, NRB2, NRR
}
