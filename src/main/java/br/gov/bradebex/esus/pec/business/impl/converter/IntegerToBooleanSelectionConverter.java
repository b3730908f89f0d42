package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * Integer flag columns: 1 is true, any other value false.
 */
public class IntegerToBooleanSelectionConverter implements SelectionConverter<Integer, Boolean> {

	@Override
	public Boolean convert(Integer value) {
		return Integer.valueOf(1).equals(value);
	}

}
