/*
 * Lists the caregiver relations with their database ids 1 to 8, offers a lookup by id, and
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
 * The caregiver's relation to the citizen in home care.
 */
@Getter
@AllArgsConstructor
public enum CdsTipoCuidadorDbEnum implements EnumId<Long> {
	NAO_POSSUI(1L),
	CONJUGE_COMPANHEIRO(2L),
	FILHO_ENTEADO(3L),
	PAI_MAE(4L),
	AVO(5L),
	NETO(6L),
	IRMAO(7L),
	OUTRO(8L);

	private final Long id;

	/**
	 * Scans the constants in order and returns the one with an equal id, or null when none matches
	 * or id is null; getById(3L) gives FILHO_ENTEADO.
	 */
	public static CdsTipoCuidadorDbEnum getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}

	@Converter
	public static class DbConverter extends EnumIdConverter<CdsTipoCuidadorDbEnum> {

		public DbConverter() {
			super(CdsTipoCuidadorDbEnum.class);
		}
	}
}
