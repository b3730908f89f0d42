package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * A flag as the integer the forms show: true is 1, false 0.
 */
public class BooleanToIntegerSelectionConverter implements SelectionConverter<Boolean, Integer> {

	@Override
	public Integer convert(Boolean value) {
		return Boolean.TRUE.equals(value) ? 1 : 0;
	}

}
