/*
 * Lists the home-care outcomes with their database ids 1 to 6, offers a lookup by id, and provides
 * a JPA converter.
 */
package br.gov.bradebex.esus.model.res.enums;

import java.util.Arrays;

import javax.persistence.Converter;

import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.common.EnumIdConverter;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The conduct or outcome of a home-care attendance.
 */
@Getter
@AllArgsConstructor
public enum CondutaDesfechoDbEnum implements EnumId<Long> {
	PERMANENCIA(1L),
	ALTA_CLINICA(2L),
	OBITO(3L),
	ENCAMINHAMENTO_ATENCAO_BASICA(4L),
	ENCAMINHAMENTO_URGENCIA_EMERGENCIA(5L),
	ENCAMINHAMENTO_INTERNACAO_HOSPITALAR(6L);

	private final Long id;

	/**
	 * Returns the constant whose id equals the argument, or null otherwise; getEnumById(6L) gives
	 * ENCAMINHAMENTO_INTERNACAO_HOSPITALAR, while getEnumById(7L) and getEnumById(null) give null.
	 */
	public static CondutaDesfechoDbEnum getEnumById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}

	@Converter
	public static class DbConverter extends EnumIdConverter<CondutaDesfechoDbEnum> {

		public DbConverter() {
			super(CondutaDesfechoDbEnum.class);
		}
	}
}
