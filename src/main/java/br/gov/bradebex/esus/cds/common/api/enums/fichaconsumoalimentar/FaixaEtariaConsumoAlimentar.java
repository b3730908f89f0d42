package br.gov.bradebex.esus.cds.common.api.enums.fichaconsumoalimentar;

import java.util.Arrays;

import br.ufsc.bridge.pec.model.common.EnumId;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The age group a food-consumption form was filled for; its id is the history row's subtype.
 */
@Getter
@AllArgsConstructor
public enum FaixaEtariaConsumoAlimentar implements EnumId<Long> {
	MENOR_SEIS_MESES(1L, "Criança menor de 6 meses"),
	MAIOR_SEIS_MESES_MENOR_DOIS_ANOS(2L, "Criança de 6 a 23 meses"),
	MAIOR_DOIS_ANOS(3L, "Criança com 2 anos ou mais, adolescente, adulto, gestante ou idoso");

	private final Long id;
	private final String descricao;

	public static FaixaEtariaConsumoAlimentar getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
