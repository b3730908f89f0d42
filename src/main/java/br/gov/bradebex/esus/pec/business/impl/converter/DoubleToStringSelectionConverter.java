package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * A number as text that Double.parseDouble reads back (a dot as decimal separator).
 */
public class DoubleToStringSelectionConverter implements SelectionConverter<Double, String> {

	@Override
	public String convert(Double value) {
		return value.toString();
	}
}
