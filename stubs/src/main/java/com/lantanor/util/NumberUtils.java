// Replacement for a third-party utility library that no registry serves: number conversions.
package com.lantanor.util;

public final class NumberUtils {

	private NumberUtils() {
	}

	public static Long castToLong(Object value, Long defaultValue) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		if (value instanceof String && !((String) value).isBlank()) {
			return Long.valueOf(((String) value).trim());
		}
		return defaultValue;
	}

	public static Long castToLong(Object value) {
		return castToLong(value, null);
	}
}
