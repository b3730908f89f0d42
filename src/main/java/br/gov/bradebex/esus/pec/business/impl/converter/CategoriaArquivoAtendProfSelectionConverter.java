/*
 * Maps a stored numeric category id to CategoriaArquivoAtendProfEnum through the enum's own
 * getById lookup, for use in query selections.
 */
package br.gov.bradebex.esus.pec.business.impl.converter;

import br.ufsc.bridge.pec.model.arquivo.CategoriaArquivoAtendProfEnum;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

public class CategoriaArquivoAtendProfSelectionConverter implements SelectionConverter<Long, CategoriaArquivoAtendProfEnum> {

	@Override
	public CategoriaArquivoAtendProfEnum convert(Long value) {
		return CategoriaArquivoAtendProfEnum.getById(value);
	}

}
