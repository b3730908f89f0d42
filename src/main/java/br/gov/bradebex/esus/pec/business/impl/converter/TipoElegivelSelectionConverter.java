package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.model.res.enums.TipoElegivelDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * From the key of the eligible-type dimension, which equals the enum's id.
 */
public class TipoElegivelSelectionConverter implements SelectionConverter<Long, TipoElegivelDbEnum> {

	@Override
	public TipoElegivelDbEnum convert(Long value) {
		return TipoElegivelDbEnum.getById(value);
	}

}
