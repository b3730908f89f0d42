/*
 * Maps an exam type id read by a query to its TipoExameDbEnum constant through
 * TipoExameDbEnum.getTipoExame, keeping the enum rather than text.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.querydsl.selection.SelectionConverter;
import br.ufsc.bridge.pec.model.enums.TipoExameDbEnum;

public class TipoExameDbEnumSelectionConverter implements SelectionConverter<Long, TipoExameDbEnum> {

	@Override
	public TipoExameDbEnum convert(Long value) {
		return TipoExameDbEnum.getTipoExame(value);
	}

}
