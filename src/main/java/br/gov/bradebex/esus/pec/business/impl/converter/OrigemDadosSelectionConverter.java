/*
 * Maps a stored Long id to OrigemDadosEnum through the enum's getById lookup, for use in query
 * selections.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.enums.OrigemDadosEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class OrigemDadosSelectionConverter implements SelectionConverter<Long, OrigemDadosEnum> {

	@Override
	public OrigemDadosEnum convert(Long value) {
		return OrigemDadosEnum.getById(value);
	}

}
