/*
 * Turns a timestamp column into the age, as text, that the birthdate fixed at construction had
 * reached at that instant.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;

import java.sql.Timestamp;
import java.util.Date;

public class TimestampToIdadeExtensoSelectionConverter
	implements SelectionConverter<Timestamp, String> {

	private Date birthdate;

	@Override
	public String convert(Timestamp value) {
		// A null timestamp yields null without calling DateUtils; otherwise its milliseconds are
		// wrapped in a new java.util.Date first.
		return value == null ? null : DateUtils.getIdadePorExtenso(birthdate, new Date(value.getTime()));
	}

	public TimestampToIdadeExtensoSelectionConverter(final Date birthdate) {
		this.birthdate = birthdate;
	}

}
