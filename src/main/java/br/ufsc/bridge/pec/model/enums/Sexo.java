package br.ufsc.bridge.pec.model.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The citizen's sex (tb_cidadao.no_sexo holds the name); the vaccination calendar keys its rows by the id,
 * AMBOS for the rows of both sexes.
 */
@Getter
@RequiredArgsConstructor
public enum Sexo {
	MASCULINO(0L), FEMININO(1L), AMBOS(2L), INDETERMINADO(4L);

	private final Long id;
}
