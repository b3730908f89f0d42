package br.ufsc.bridge.pec.backend.common.util;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DateUtils {

	private DateUtils() {
	}

	public static String getIdadePorExtenso(Date nascimento) {
		return getIdadePorExtenso(nascimento, new Date());
	}

	/**
	 * Age at the reference date in years, months and days, leaving out the zero parts: "1 ano, 2 meses e 3
	 * dias", "5 dias", "0 dias" on the day of birth.
	 */
	public static String getIdadePorExtenso(Date nascimento, Date referencia) {
		Period idade = Period.between(asLocalDate(nascimento), asLocalDate(referencia));
		List<String> partes = new ArrayList<>();
		if (idade.getYears() > 0) {
			partes.add(idade.getYears() + (idade.getYears() == 1 ? " ano" : " anos"));
		}
		if (idade.getMonths() > 0) {
			partes.add(idade.getMonths() + (idade.getMonths() == 1 ? " mês" : " meses"));
		}
		if (idade.getDays() > 0 || partes.isEmpty()) {
			partes.add(idade.getDays() + (idade.getDays() == 1 ? " dia" : " dias"));
		}
		if (partes.size() == 1) {
			return partes.get(0);
		}
		return String.join(", ", partes.subList(0, partes.size() - 1)) + " e " + partes.get(partes.size() - 1);
	}

	public static LocalDate asLocalDate(Date date) {
		if (date instanceof java.sql.Date) {
			return ((java.sql.Date) date).toLocalDate();
		}
		return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}

	public static Date asDate(LocalDate date) {
		return date == null ? null : Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	/**
	 * An age in days as the vaccination calendar counts it: months of 31 days, years of 12 such months.
	 */
	public static Long periodToDays(int years, int months, int days) {
		return (long) years * 12 * 31 + (long) months * 31 + days;
	}
}
