/*
 * Renders an Integer column value as its decimal text; for example, 42 becomes "42".
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class IntegerToStringSelectionConverter implements SelectionConverter<Integer, String> {

	@Override
	public String convert(Integer value) {
		return value.toString();
	}
}
