package br.gov.braretro.common.utils.date;

import java.time.Period;
import java.util.Calendar;
import java.util.Date;

import br.ufsc.bridge.pec.backend.common.util.DateUtils;

public final class EsusDataUtil {

	private EsusDataUtil() {
	}

	/**
	 * Whole years from inicio to fim (an age on a date).
	 */
	public static int calcularAnosEntreDatas(Date inicio, Date fim) {
		return Period.between(DateUtils.asLocalDate(inicio), DateUtils.asLocalDate(fim)).getYears();
	}

	/**
	 * The same day at its first millisecond (inicio) or at its last one, so that both ends of a period are inclusive.
	 */
	public static Date normalizeTime(Date data, boolean inicio) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(data);
		calendar.set(Calendar.HOUR_OF_DAY, inicio ? 0 : 23);
		calendar.set(Calendar.MINUTE, inicio ? 0 : 59);
		calendar.set(Calendar.SECOND, inicio ? 0 : 59);
		calendar.set(Calendar.MILLISECOND, inicio ? 0 : 999);
		return calendar.getTime();
	}

	/**
	 * The date as dd/MM/yyyy; null without a date.
	 */
	public static String getDataFormatada(Date data) {
		return com.lantanor.util.DateUtils.formatDate(data, "dd/MM/yyyy");
	}
}
