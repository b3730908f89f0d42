/*
 * Maps a stored Long id to OpcaoTipoPerguntaDbEnum through the enum's getEnumById lookup, so query
 * selections can return the constant.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class OpcaoTipoPerguntaSelectionConverter implements SelectionConverter<Long, OpcaoTipoPerguntaDbEnum> {

	@Override
	public OpcaoTipoPerguntaDbEnum convert(Long value) {
		return OpcaoTipoPerguntaDbEnum.getEnumById(value);
	}
}
