/*
 * Lists the home-care modalities with their database ids 1 to 3, offers a lookup by id, and
 * provides a JPA converter.
 */
package br.gov.bradebex.esus.model.res.enums;

import java.util.Arrays;

import javax.persistence.Converter;

import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.common.EnumIdConverter;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The home-care modality an eligible citizen is admitted to.
 */
@Getter
@AllArgsConstructor
public enum TipoElegivelDbEnum implements EnumId<Long> {
	ELEGIVEL_AD1(1L),
	ELEGIVEL_AD2(2L),
	ELEGIVEL_AD3(3L);

	private final Long id;

	/**
	 * Returns the first constant with an equal id, or null for an unknown or null id; getById(2L)
	 * gives ELEGIVEL_AD2.
	 */
	public static TipoElegivelDbEnum getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}

	@Converter
	public static class DbConverter extends EnumIdConverter<TipoElegivelDbEnum> {

		public DbConverter() {
			super(TipoElegivelDbEnum.class);
		}
	}
}
