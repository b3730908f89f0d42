/*
 * Converts a date read by a query into the age text from DateUtils.getIdadePorExtenso, upper-cased
 * for display.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;

import java.util.Date;

public class DateIdadeExtensoSelectionConverter implements SelectionConverter<Date, String> {

	@Override
	public String convert(Date value) {
		return DateUtils.getIdadePorExtenso(value).toUpperCase();
	}

}
