/*
 * Maps an edema type id read by a query to the description of the matching TipoEdemaDbEnum entry.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.enums.TipoEdemaDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class TipoEdemaSelectionConverter implements SelectionConverter<Long, String> {

	@Override
	public String convert(Long value) {
		return TipoEdemaDbEnum.getDbEnumById(value).getDescricao();
	}

}
