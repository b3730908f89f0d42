package br.gov.bradebex.esus.model.res.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Outcome of a home-care record (tb_ad_cidadao.co_ad_destino).
 */
@Getter
@AllArgsConstructor
public enum CondutaDesfechoDbEnum {
	PERMANENCIA(1L);

	private final Long id;
}
