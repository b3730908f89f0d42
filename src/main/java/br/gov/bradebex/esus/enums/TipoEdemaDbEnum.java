/*
 * Edema grades, each with its stored id and its plus-sign text.
 */
package br.gov.bradebex.esus.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TipoEdemaDbEnum {
	NEGATIVO(1L, "-"), UMA_CRUZ(2L, "+"), DUAS_CRUZES(3L, "++"), TRES_CRUZES(4L, "+++");

	private final Long id;
	private final String descricao;

	/**
	 * 3L gives DUAS_CRUZES, shown as "++"; an unknown or null id gives null.
	 */
	public static TipoEdemaDbEnum getDbEnumById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
