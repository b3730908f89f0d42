package br.gov.bradebex.esus.atendimento.acompanhamento;

/**
 * The growth charts of the child follow-up print.
 */
public enum AcompanhamentoPuericulturaEnum {
	PESO, ALTURA, PERIMETRO_CEFALICO, IMC
}
