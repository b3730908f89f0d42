package br.gov.bradebex.esus.constants;

public final class EsusCommunConstants {

	/**
	 * Part of the installation's licence check; no setting changes it.
	 */
	public static final boolean IS_APP_TREINAMENTO = false;

	private EsusCommunConstants() {
	}
}
