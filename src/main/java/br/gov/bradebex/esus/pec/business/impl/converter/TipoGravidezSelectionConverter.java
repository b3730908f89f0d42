/*
 * Maps a pregnancy type id read by a query to the description of the matching TipoGravidezDbEnum
 * entry.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.enums.TipoGravidezDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class TipoGravidezSelectionConverter implements SelectionConverter<Long, String> {

	@Override
	public String convert(Long value) {
		return TipoGravidezDbEnum.getEnumById(value).getDescricao();
	}

}
