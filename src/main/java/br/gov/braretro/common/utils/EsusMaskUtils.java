package br.gov.braretro.common.utils;

import br.ufsc.bridge.pec.backend.common.util.MaskUtils;

public final class EsusMaskUtils {

	private EsusMaskUtils() {
	}

	/**
	 * The same mask as {@link MaskUtils#maskCpf(String)}.
	 */
	public static String maskCpf(String cpf) {
		return MaskUtils.maskCpf(cpf);
	}
}
