package br.gov.bradebex.esus.cds.common.api.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;

public final class CdsEncrypt {

	private CdsEncrypt() {
	}

	/**
	 * The SHA-1 (hex) of a professional's CNS, CBO, CNES and INE, which identifies the professional of a lotação
	 * (a missing value counts as empty).
	 */
	public static String generateSHA1CdsProf(String cns, String cbo2002, String cnes, String ine) {
		String texto = String.join("|", nvl(cns), nvl(cbo2002), nvl(cnes), nvl(ine));
		try {
			return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(texto.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String nvl(String value) {
		return value == null ? "" : value;
	}
}
