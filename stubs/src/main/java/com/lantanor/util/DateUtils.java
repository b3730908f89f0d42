// Replacement for a third-party utility library that no registry serves: date formatting.
package com.lantanor.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {

	private DateUtils() {
	}

	public static String formatDate(Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}
}
