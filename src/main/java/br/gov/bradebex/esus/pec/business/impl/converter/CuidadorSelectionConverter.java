package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.model.res.enums.CdsTipoCuidadorDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * From the key of the caregiver dimension, which equals the enum's id.
 */
public class CuidadorSelectionConverter implements SelectionConverter<Long, CdsTipoCuidadorDbEnum> {

	@Override
	public CdsTipoCuidadorDbEnum convert(Long value) {
		return CdsTipoCuidadorDbEnum.getById(value);
	}

}
