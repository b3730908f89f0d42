// Replacement for a third-party utility library that no registry serves: string checks.
package com.lantanor.util;

public final class StringUtils {

	private StringUtils() {
	}

	public static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
