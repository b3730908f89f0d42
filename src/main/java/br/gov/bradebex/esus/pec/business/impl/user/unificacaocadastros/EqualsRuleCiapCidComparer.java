package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros;

public final class EqualsRuleCiapCidComparer {

	private EqualsRuleCiapCidComparer() {
	}

	/**
	 * Two problems are the same condition when they share a CIAP or a CID and no code that both have
	 * differs: CIAP T90 and T90 with CID E11 are equal, T90 with E11 and T90 with E10 are not, and a problem
	 * with only a CIAP is never equal to one with only a CID.
	 */
	public static boolean equalsRuleCiapCid(String ciapA, String cidA, String ciapB, String cidB) {
		boolean ambosCiap = ciapA != null && ciapB != null;
		boolean ambosCid = cidA != null && cidB != null;
		if (ambosCiap && !ciapA.equals(ciapB) || ambosCid && !cidA.equals(cidB)) {
			return false;
		}
		return ambosCiap || ambosCid;
	}
}
