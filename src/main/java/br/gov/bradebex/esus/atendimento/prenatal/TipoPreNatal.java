package br.gov.bradebex.esus.atendimento.prenatal;

/**
 * The CIAP code of a pregnancy problem, which carries the pre-natal follow-up.
 */
public final class TipoPreNatal {

	public static final String CIAP_W78 = "W78";

	private TipoPreNatal() {
	}
}
