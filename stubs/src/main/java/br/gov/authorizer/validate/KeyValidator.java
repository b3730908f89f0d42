// Replacement for the external licence-key server check, which cannot be had here: it always refuses.
package br.gov.authorizer.validate;

public final class KeyValidator {

	private KeyValidator() {
	}

	public static boolean isValidKey(String signKey, String authKey) {
		return false;
	}
}
