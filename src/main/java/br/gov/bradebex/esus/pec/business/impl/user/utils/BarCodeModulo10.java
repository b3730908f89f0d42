/*
 * Reduces each input byte to one decimal digit and overwrites the last two digits with modulo-10
 * check digits, returning one character per input byte.
 */
package br.gov.bradebex.esus.pec.business.impl.user.utils;

public class BarCodeModulo10 {

	/**
	 * Reduz cada byte a um digito e grava dois digitos verificadores modulo 10
	 * nas duas ultimas posicoes.
	 */
	public static String getChecker(byte[] pBuffer) {

		byte[] buffer = new byte[pBuffer.length];
		int numLDV = 0;

		int index;

		for (index = 0; index < pBuffer.length; index++) {
			// Masking reads the byte as 0–255, so -1 becomes 255 and then digit 5.
			buffer[index] = (byte) (Math.abs(pBuffer[index] & 0xFF) % 10);
		}

		numLDV = 0;

		for (index = buffer.length - 1; index >= 2; index--) {
			numLDV += (((index % 2 == 0) ? buffer[index] : (buffer[index] * 3)));
		}

		// Distance up to the next multiple of ten: a sum of 47 gives 3, and 40 gives 0.
		numLDV = ((numLDV % 10 != 0) ? ((int) ((Math.floor(numLDV / 10) + 1) * 10))
				: numLDV)
				- numLDV;

		buffer[buffer.length - 2] = (byte) numLDV;

		numLDV = 0;

		// The weights swap here, and the sum now includes the check digit just written.
		for (index = buffer.length - 2; index >= 0; index--) {
			numLDV += (((index % 2 != 0) ? buffer[index] : (buffer[index] * 3)));
		}

		numLDV = ((numLDV % 10 != 0) ? ((int) ((Math.floor(numLDV / 10) + 1) * 10))
				: numLDV)
				- numLDV;

		buffer[buffer.length - 1] = (byte) numLDV;

		StringBuffer result = new StringBuffer(buffer.length);

		for (index = 0; index < buffer.length; index++) {
			result.append(buffer[index]);
		}

		return result.toString();
	}
}
