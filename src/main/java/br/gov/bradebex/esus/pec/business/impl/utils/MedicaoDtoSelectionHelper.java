package br.gov.bradebex.esus.pec.business.impl.utils;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicoesAnterioresDto;

/**
 * Tells which lists of earlier measurements a row belongs to; a row may belong to both.
 */
public final class MedicaoDtoSelectionHelper {

	private MedicaoDtoSelectionHelper() {
	}

	public static boolean isAntropometria(HistoricoMedicoesAnterioresDto medicao) {
		return medicao.getPeso() != null || medicao.getAltura() != null || medicao.getPerimetroCefalico() != null;
	}

	public static boolean isExameFisico(HistoricoMedicoesAnterioresDto medicao) {
		return medicao.getValorPressaoArterial() != null;
	}
}
