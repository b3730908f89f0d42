package br.gov.braretro.common.utils;

public final class EsusMaskUtils {

	private EsusMaskUtils() {
	}

	/**
	 * 12345678901 becomes 123.456.789-01; a value that is not eleven digits is returned as it is.
	 */
	public static String maskCpf(String cpf) {
		if (cpf == null || !cpf.matches("\\d{11}")) {
			return cpf;
		}
		return cpf.substring(0, 3) + "." + cpf.substring(3, 6) + "." + cpf.substring(6, 9) + "-" + cpf.substring(9);
	}
}
