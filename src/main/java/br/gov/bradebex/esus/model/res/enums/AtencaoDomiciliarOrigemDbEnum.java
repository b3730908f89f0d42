/*
 * Lists the origins of a citizen in home care with the numeric ids stored in the database, from 1
 * to 7 in declaration order.
 */
package br.gov.bradebex.esus.model.res.enums;

import javax.persistence.Converter;

import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.common.EnumIdConverter;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Where a citizen evaluated for home care comes from.
 */
@Getter
@AllArgsConstructor
public enum AtencaoDomiciliarOrigemDbEnum implements EnumId<Long> {
	ATENCAO_BASICA(1L),
	ATENCAO_HOSPITALAR(2L),
	URGENCIA_EMERGENCIA(3L),
	CACON_UNACON(4L),
	PROCURA_DIRETA(5L),
	INICIATIVA_DA_EQUIPE(6L),
	OUTROS(7L);

	private final Long id;

	@Converter
	public static class DbConverter extends EnumIdConverter<AtencaoDomiciliarOrigemDbEnum> {

		/**
		 * JPA instantiates converters through a public no-argument constructor; this one hands the
		 * enum class to EnumIdConverter.
		 */
		public DbConverter() {
			super(AtencaoDomiciliarOrigemDbEnum.class);
		}
	}
}
