package br.gov.alnovex.cds.common.api.datatype;

public final class DatatypeConstants {

	/**
	 * The youngest age, in whole years, at which a DUM is accepted.
	 */
	public static final int IDADE_MINIMA_GESTANTE = 9;

	private DatatypeConstants() {
	}
}
