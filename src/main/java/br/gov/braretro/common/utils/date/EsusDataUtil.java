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
	 * The date at the start of its day (inicioDoDia) or at its last millisecond.
	 */
	public static Date normalizeTime(Date date, boolean inicioDoDia) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, inicioDoDia ? 0 : 23);
		calendar.set(Calendar.MINUTE, inicioDoDia ? 0 : 59);
		calendar.set(Calendar.SECOND, inicioDoDia ? 0 : 59);
		calendar.set(Calendar.MILLISECOND, inicioDoDia ? 0 : 999);
		return calendar.getTime();
	}

}
