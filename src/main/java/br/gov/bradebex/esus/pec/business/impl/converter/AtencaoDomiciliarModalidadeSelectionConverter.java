package br.gov.bradebex.esus.pec.business.impl.converter;

import java.util.Arrays;

import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarModalidadeDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * The modality whose id the data-warehouse identifier holds; none for any other identifier.
 */
public class AtencaoDomiciliarModalidadeSelectionConverter implements SelectionConverter<String, AtencaoDomiciliarModalidadeDbEnum> {

	@Override
	public AtencaoDomiciliarModalidadeDbEnum convert(String value) {
		return Arrays.stream(AtencaoDomiciliarModalidadeDbEnum.values()).filter(e -> e.getId().toString().equals(value)).findFirst().orElse(null);
	}

}
