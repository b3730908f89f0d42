/*
 * Gives each reason a citizen is ineligible for home care a fixed Long id, 1 to 5 in declaration
 * order, through EnumId. DbConverter lets JPA columns of this type use those ids.
 */
package br.gov.bradebex.esus.model.res.enums;

import javax.persistence.Converter;

import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.common.EnumIdConverter;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Why a citizen evaluated for home care is not eligible.
 */
@Getter
@AllArgsConstructor
public enum TipoInelegivelDbEnum implements EnumId<Long> {
	INSTABILIDADE_CLINICA(1L),
	NECESSIDADE_PROPEDEUTICA(2L),
	OUTRO_MOTIVO(3L),
	AUSENCIA_CUIDADOR(4L),
	OUTRAS_CONDICOES_SOCIAIS(5L);

	/**
	 * Persisted value, so renumbering a constant changes what saved rows mean.
	 */
	private final Long id;

	@Converter
	public static class DbConverter extends EnumIdConverter<TipoInelegivelDbEnum> {

		public DbConverter() {
			super(TipoInelegivelDbEnum.class);
		}
	}
}
