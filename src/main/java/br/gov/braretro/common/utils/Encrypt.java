/*
 * Checks a plain password against a stored BCrypt hash.
 */
package br.gov.braretro.common.utils;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

/**
 * Passwords are kept as BCrypt hashes.
 */
public final class Encrypt {

	private static final BCryptPasswordEncoder ENCODER = new BCryptPasswordEncoder();

	private Encrypt() {
	}

	public static boolean checkPassword(String password, String hash) {
		// False when either value is null, before the encoder sees them.
		return password != null && hash != null && ENCODER.matches(password, hash);
	}
}
