package br.gov.braretro.persistence.utils;

import java.text.Normalizer;
import java.util.Locale;

public final class QueryUtils {

	private QueryUtils() {
	}

	/**
	 * A LIKE pattern that finds the text anywhere in a filter column, which holds its value in upper case and
	 * without diacritics: "josé" gives "%JOSE%".
	 */
	public static String likeRemoveDiacritics(String text) {
		String semAcento = Normalizer.normalize(text.trim(), Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return "%" + semAcento.toUpperCase(Locale.ROOT) + "%";
	}
}
