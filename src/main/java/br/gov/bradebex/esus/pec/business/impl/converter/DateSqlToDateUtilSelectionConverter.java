/*
 * Turns a java.sql.Date column value into a plain java.util.Date that holds the same millisecond
 * instant; null stays null.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import java.util.Date;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class DateSqlToDateUtilSelectionConverter implements SelectionConverter<java.sql.Date, Date> {

	@Override
	public Date convert(java.sql.Date value) {
		return value == null ? null : new Date(value.getTime());
	}
}
