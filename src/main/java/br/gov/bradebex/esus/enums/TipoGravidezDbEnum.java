/*
 * Pregnancy types by number of foetuses, each with its stored id and display text.
 */
package br.gov.bradebex.esus.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TipoGravidezDbEnum {
	UNICA(1L, "Única"), GEMELAR(2L, "Gemelar"), TRIGEMELAR(3L, "Trigemelar"), QUADRIGEMELAR_OU_MAIS(4L, "Quadrigemelar ou mais");

	private final Long id;
	private final String descricao;

	/**
	 * 4L gives QUADRIGEMELAR_OU_MAIS; an unknown or null id gives null.
	 */
	public static TipoGravidezDbEnum getEnumById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
