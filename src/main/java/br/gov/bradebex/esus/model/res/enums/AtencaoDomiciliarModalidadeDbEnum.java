package br.gov.bradebex.esus.model.res.enums;

import javax.persistence.Converter;

import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.common.EnumIdConverter;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The rows of tb_ad_modalidade; AD1 to AD3 share their ids with the app's TModalidadeAd.
 */
@Getter
@AllArgsConstructor
public enum AtencaoDomiciliarModalidadeDbEnum implements EnumId<Long> {
	AD1(1L), AD2(2L), AD3(3L), INELEGIVEL(4L);

	private final Long id;

	@Converter
	public static class DbConverter extends EnumIdConverter<AtencaoDomiciliarModalidadeDbEnum> {

		public DbConverter() {
			super(AtencaoDomiciliarModalidadeDbEnum.class);
		}
	}
}
