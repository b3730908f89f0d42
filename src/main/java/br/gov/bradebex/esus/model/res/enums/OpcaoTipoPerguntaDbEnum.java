/*
 * Lists the food-consumption answer options with a numeric id and a display text; ids run from 1
 * to 17 in declaration order, and unlike the converter-backed enums here it has no JPA converter,
 * only a lookup by id.
 */
package br.gov.bradebex.esus.model.res.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The answer options of the food-consumption markers questions, by the id that the forms store.
 */
@Getter
@AllArgsConstructor
public enum OpcaoTipoPerguntaDbEnum {
	SIM(1L, "Sim"),
	NAO(2L, "Não"),
	NAO_SABE(3L, "Não sabe"),
	CAFE_DA_MANHA(4L, "Café da manhã"),
	LANCHE_DA_MANHA(5L, "Lanche da manhã"),
	ALMOCO(6L, "Almoço"),
	LANCHE_DA_TARDE(7L, "Lanche da tarde"),
	JANTAR(8L, "Jantar"),
	CEIA(9L, "Ceia"),
	UMA_VEZ(10L, "1 vez"),
	DUAS_VEZES(11L, "2 vezes"),
	TRES_VEZES_OU_MAIS(12L, "3 vezes ou mais"),
	EM_PEDACOS(13L, "Em pedaços"),
	AMASSADA(14L, "Amassada"),
	PASSADA_NA_PENEIRA(15L, "Passada na peneira"),
	LIQUIDIFICADA(16L, "Liquidificada"),
	SO_O_CALDO(17L, "Só o caldo");

	private final Long id;
	private final String descricao;

	/**
	 * Returns the constant whose id equals the argument, or null for an unknown or null id;
	 * getEnumById(12L) returns TRES_VEZES_OU_MAIS.
	 */
	public static OpcaoTipoPerguntaDbEnum getEnumById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
