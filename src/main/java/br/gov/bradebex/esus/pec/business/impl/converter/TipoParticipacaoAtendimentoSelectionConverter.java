/*
 * Maps a stored Long id to TipoParticipacaoAtendimentoEnum through the enum's getById lookup, so
 * query selections can return the participation type directly.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.model.res.enums.TipoParticipacaoAtendimentoEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class TipoParticipacaoAtendimentoSelectionConverter implements SelectionConverter<Long, TipoParticipacaoAtendimentoEnum> {

	@Override
	public TipoParticipacaoAtendimentoEnum convert(Long value) {
		return TipoParticipacaoAtendimentoEnum.getById(value);
	}

}
