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
	SIM(1L),
	NAO(2L),
	NAO_SABE(3L),
	CAFE_DA_MANHA(4L),
	LANCHE_DA_MANHA(5L),
	ALMOCO(6L),
	LANCHE_DA_TARDE(7L),
	JANTAR(8L),
	CEIA(9L),
	UMA_VEZ(10L),
	DUAS_VEZES(11L),
	TRES_VEZES_OU_MAIS(12L),
	EM_PEDACOS(13L),
	AMASSADA(14L),
	PASSADA_NA_PENEIRA(15L),
	LIQUIDIFICADA(16L),
	SO_O_CALDO(17L);

	private final Long id;

	public static OpcaoTipoPerguntaDbEnum getEnumById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
