package br.gov.bradebex.esus.user.receita;

import org.apache.commons.lang3.StringUtils;

public final class ReceitaMedicamentoConverter {

	private ReceitaMedicamentoConverter() {
	}

	/**
	 * The listed name of a medicine: the active ingredient, then the concentration when there is one.
	 */
	public static String formatNomeMedicamento(String principioAtivo, String concentracao) {
		return StringUtils.isBlank(concentracao) ? principioAtivo : principioAtivo + " " + concentracao;
	}
}
