package br.gov.braretro.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

public final class EsusUtils {

	private EsusUtils() {
	}

	/**
	 * The body mass index, weight (kg) over the square of the height (cm, as the forms record it, taken to
	 * metres), with two decimals; null without a weight or a positive height.
	 */
	public static Double calculaIMC(Double peso, Double altura) {
		if (peso == null || altura == null || altura <= 0) {
			return null;
		}
		double metros = altura / 100;
		return BigDecimal.valueOf(peso / (metros * metros)).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * The number with the given decimal places and a decimal comma ("6,50"); null without a number.
	 */
	public static String formatarCasasDecimais(Double valor, int casas) {
		return valor == null ? null : String.format(new Locale("pt", "BR"), "%." + casas + "f", valor);
	}
}
