/*
 * Plain unit tests for selection converters, with no Spring context. Some converters turn a
 * numeric id into an enum constant or a description. The others write the time between two dates
 * as an age in words.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.jupiter.api.Test;

import br.ufsc.bridge.pec.model.enums.TipoExameDbEnum;

class SelectionConvertersTest {

	/**
	 * Midnight in the system default zone on both sides keeps the gap between two such dates a
	 * whole number of days.
	 */
	private static Date data(LocalDate d) {
		return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	@Test
	void idsBecomeTheirEnumOrDescription() {
		assertEquals("+", new TipoEdemaSelectionConverter().convert(2L));
		assertEquals("Gemelar", new TipoGravidezSelectionConverter().convert(2L));
		assertEquals(TipoExameDbEnum.ALTO_CUSTO, new TipoExameDbEnumSelectionConverter().convert(2L));
	}

	@Test
	void ageInWords() {
		// The constructor takes the start date. Each converted timestamp is the later date that
		// the age is measured to.
		TimestampToIdadeExtensoSelectionConverter converter = new TimestampToIdadeExtensoSelectionConverter(data(LocalDate.of(2020, 1, 15)));
		// From the start date to a date one year, two months and five days later.
		assertEquals("1 ano, 2 meses e 5 dias", converter.convert(new Timestamp(data(LocalDate.of(2021, 3, 20)).getTime())));
		// Exactly one month later gives the singular month with no zero parts, and the same day
		// gives "0 dias".
		assertEquals("1 mês", converter.convert(new Timestamp(data(LocalDate.of(2020, 2, 15)).getTime())));
		assertEquals("0 dias", converter.convert(new Timestamp(data(LocalDate.of(2020, 1, 15)).getTime())));
		// A null timestamp gives null, not an empty string.
		assertNull(converter.convert(null));

		// This converter measures from the given date to today and writes whole years in capitals,
		// so three years before today reads "3 ANOS".
		assertEquals("3 ANOS", new DateIdadeExtensoSelectionConverter().convert(data(LocalDate.now().minusYears(3))));
	}
}
