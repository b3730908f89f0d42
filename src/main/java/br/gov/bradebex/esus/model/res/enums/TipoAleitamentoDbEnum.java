package br.gov.bradebex.esus.model.res.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The breastfeeding of a child, by the description that the data warehouse stores.
 */
@Getter
@AllArgsConstructor
public enum TipoAleitamentoDbEnum {
	EXCLUSIVO("Exclusivo"),
	PREDOMINANTE("Predominante"),
	COMPLEMENTADO("Complementado"),
	INEXISTENTE("Inexistente");

	private final String descricao;

	public static TipoAleitamentoDbEnum getEnumByDescricao(String descricao) {
		return Arrays.stream(values()).filter(e -> e.descricao.equalsIgnoreCase(descricao.trim())).findFirst().orElse(null);
	}
}
