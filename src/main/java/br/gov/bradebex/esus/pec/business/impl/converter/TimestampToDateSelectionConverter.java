/*
 * Copies a Timestamp's millisecond value into a plain java.util.Date, so the DTOs never hold the
 * SQL subtype; null stays null.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import java.sql.Timestamp;
import java.util.Date;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class TimestampToDateSelectionConverter implements SelectionConverter<Timestamp, Date> {

	@Override
	public Date convert(Timestamp value) {
		return value == null ? null : new Date(value.getTime());
	}
}
