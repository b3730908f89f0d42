package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.model.res.enums.TipoAleitamentoDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * The breastfeeding description of the data warehouse; "not informed" and unknown texts give null.
 */
public class TipoAleitamentoSelectionConverter implements SelectionConverter<String, TipoAleitamentoDbEnum> {

	@Override
	public TipoAleitamentoDbEnum convert(String value) {
		return TipoAleitamentoDbEnum.getEnumByDescricao(value);
	}
}
