package br.gov.bradebex.esus.historico.utils;

import java.text.Normalizer;
import java.util.Comparator;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;

public final class HistoricoOrderUtils {

	private HistoricoOrderUtils() {
	}

	/**
	 * Problems by CIAP description, then by CID description, ignoring accents and case.
	 */
	public static Comparator<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> getComparatorToHistoricoEvolucaoSoapAvaliacaoCiapCidDto() {
		return (a, b) -> {
			int ciap = compareToWithoutDiacritics(a.getCiapDescricao(), b.getCiapDescricao());
			return ciap != 0 ? ciap : compareToWithoutDiacritics(a.getCid10Descricao(), b.getCid10Descricao());
		};
	}

	/**
	 * Compares two texts ignoring accents and case; a null text comes last.
	 */
	public static int compareToWithoutDiacritics(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : 1) : -1;
		}
		return semAcento(a).compareToIgnoreCase(semAcento(b));
	}

	private static String semAcento(String texto) {
		return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
	}
}
