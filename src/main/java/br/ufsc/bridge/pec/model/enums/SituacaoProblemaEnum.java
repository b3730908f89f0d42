/*
 * Maps a problem evolution's situation to its stored numeric code. The nested converter lets an
 * entity field hold the constant while the column holds the id.
 */
package br.ufsc.bridge.pec.model.enums;

import javax.persistence.Converter;

import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.common.EnumIdConverter;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Situation of a problem evolution (tb_problema_evolucao.co_situacao_problema).
 */
@Getter
@AllArgsConstructor
public enum SituacaoProblemaEnum implements EnumId<Long> {
	ATIVO(1L), LATENTE(2L), RESOLVIDO(3L);

	private final Long id;

	/**
	 * Only passes the enum class to EnumIdConverter, whose code does the mapping between constant
	 * and id.
	 */
	@Converter
	public static class DbConverter extends EnumIdConverter<SituacaoProblemaEnum> {

		public DbConverter() {
			super(SituacaoProblemaEnum.class);
		}
	}
}
