package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * Numeric identifiers kept as text (the data warehouse's nu_identificador).
 */
public class StringToLongSelectionConverter implements SelectionConverter<String, Long> {

	@Override
	public Long convert(String value) {
		return value == null || value.isBlank() ? null : Long.valueOf(value.trim());
	}
}
