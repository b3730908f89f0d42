package br.gov.bradebex.esus.atendimento.prenatal;

public final class TipoPreNatal {

	/** The CIAP code of the pre-natal (pregnancy) problem. */
	public static final String CIAP_W78 = "W78";

	private TipoPreNatal() {
	}
}
