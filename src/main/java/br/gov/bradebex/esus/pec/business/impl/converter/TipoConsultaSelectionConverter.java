/*
 * Maps a stored Long id to TipoConsultaOdontoEnum through the enum's getById lookup, so dental
 * query selections can return the constant.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.enums.TipoConsultaOdontoEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class TipoConsultaSelectionConverter implements SelectionConverter<Long, TipoConsultaOdontoEnum> {

	@Override
	public TipoConsultaOdontoEnum convert(Long value) {
		return TipoConsultaOdontoEnum.getById(value);
	}

}
