package br.gov.braretro.common.validation;

import com.obdelix.seriet10.common.business.exceptions.fields.T10InvalidCNSValueException;

public final class FieldValidator {

	private FieldValidator() {
	}

	/**
	 * The CNS check digits: numbers starting with 1 or 2 are built from an 11-digit PIS-like base, those
	 * starting with 7, 8 or 9 have a weighted sum (weights 15 down to 1) divisible by 11.
	 */
	public static void checkCNSNew(String fieldName, String value) throws T10InvalidCNSValueException {
		if (value == null || !value.matches("\\d{15}")) {
			throw new T10InvalidCNSValueException(fieldName, value);
		}
		char first = value.charAt(0);
		boolean valido;
		if (first == '1' || first == '2') {
			String pis = value.substring(0, 11);
			int soma = somaPonderada(pis);
			int dv = 11 - soma % 11;
			String resultado;
			if (dv == 11) {
				dv = 0;
			}
			if (dv == 10) {
				dv = 11 - (soma + 2) % 11;
				resultado = pis + "001" + dv;
			} else {
				resultado = pis + "000" + dv;
			}
			valido = resultado.equals(value);
		} else if (first == '7' || first == '8' || first == '9') {
			valido = somaPonderada(value) % 11 == 0;
		} else {
			valido = false;
		}
		if (!valido) {
			throw new T10InvalidCNSValueException(fieldName, value);
		}
	}

	/**
	 * The CPF check digits: each of the last two is 11 minus the remainder by 11 of the weighted sum of the digits
	 * before it (weights from 10 or 11 down to 2), 0 when that gives 10 or 11. Eleven equal digits are no CPF.
	 */
	public static boolean isValidCPF(String value) {
		if (value == null || !value.matches("\\d{11}") || value.chars().distinct().count() == 1) {
			return false;
		}
		for (int posicao = 9; posicao <= 10; posicao++) {
			int soma = 0;
			for (int i = 0; i < posicao; i++) {
				soma += Character.getNumericValue(value.charAt(i)) * (posicao + 1 - i);
			}
			int dv = 11 - soma % 11;
			if ((dv >= 10 ? 0 : dv) != Character.getNumericValue(value.charAt(posicao))) {
				return false;
			}
		}
		return true;
	}

	private static int somaPonderada(String digitos) {
		int soma = 0;
		for (int i = 0; i < digitos.length(); i++) {
			soma += Character.getNumericValue(digitos.charAt(i)) * (15 - i);
		}
		return soma;
	}
}
