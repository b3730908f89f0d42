/*
 * Maps a selected String column to a Sexo constant by the constant's name.
 */
package br.gov.bradebex.esus.cds.services.impl.converter;

import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.querydsl.selection.SelectionConverter;

/**
 * tb_cidadao.no_sexo holds the constant's name.
 */
public class StringToSexoSelectionConverter implements SelectionConverter<String, Sexo> {

	@Override
	public Sexo convert(String value) {
		// Null passes through as null; any other text must match a constant name exactly, or
		// valueOf throws IllegalArgumentException.
		return value == null ? null : Sexo.valueOf(value);
	}
}
