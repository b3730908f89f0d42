/*
 * Maps a stored presentation code to the HistoricoTipoAtendimentoOrigemEnum constant at that
 * index.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * The stored presentation code is the position of the constant.
 */
public class TipoApresentacaoSelectionConverter implements SelectionConverter<Long, HistoricoTipoAtendimentoOrigemEnum> {

	@Override
	public HistoricoTipoAtendimentoOrigemEnum convert(Long value) {
		HistoricoTipoAtendimentoOrigemEnum[] values = HistoricoTipoAtendimentoOrigemEnum.values();
		// A code outside 0 to length minus 1 gives null instead of an index error; with three
		// constants, for example, 2 gives the third and 3 gives null.
		return value >= 0 && value < values.length ? values[value.intValue()] : null;
	}

}
