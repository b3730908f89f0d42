package br.gov.bradebex.esus.model.res.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The home-care outcomes of tb_ad_destino.
 */
@Getter
@AllArgsConstructor
public enum CondutaDesfechoDbEnum {
	PERMANENCIA(1L);

	private final Long id;
}
