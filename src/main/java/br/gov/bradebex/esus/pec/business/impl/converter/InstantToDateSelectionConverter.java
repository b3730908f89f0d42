/*
 * Converts an Instant column value into a java.util.Date at the same instant, using Date.from.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import java.time.Instant;
import java.util.Date;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class InstantToDateSelectionConverter implements SelectionConverter<Instant, Date> {

	@Override
	public Date convert(Instant value) {
		return Date.from(value);
	}

}
