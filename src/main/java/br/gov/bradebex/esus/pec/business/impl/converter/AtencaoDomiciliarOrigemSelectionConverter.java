package br.gov.bradebex.esus.pec.business.impl.converter;

import java.util.Arrays;

import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarOrigemDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * The origin whose id the data-warehouse identifier holds; none for any other identifier ("not informed").
 */
public class AtencaoDomiciliarOrigemSelectionConverter implements SelectionConverter<String, AtencaoDomiciliarOrigemDbEnum> {

	@Override
	public AtencaoDomiciliarOrigemDbEnum convert(String value) {
		return Arrays.stream(AtencaoDomiciliarOrigemDbEnum.values()).filter(e -> e.getId().toString().equals(value)).findFirst().orElse(null);
	}

}
