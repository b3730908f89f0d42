package br.ufsc.bridge.pec.backend.common.util;

public final class MaskUtils {

	private MaskUtils() {
	}

	/**
	 * "12345678901" gives "123.456.789-01"; a value that is not eleven digits stays as it is.
	 */
	public static String maskCpf(String cpf) {
		return cpf == null ? null : cpf.replaceFirst("^(\\d{3})(\\d{3})(\\d{3})(\\d{2})$", "$1.$2.$3-$4");
	}
}
