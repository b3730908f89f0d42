package br.ufsc.bridge.pec.model.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Target groups of the vaccination calendar (rl_calendario_vacnl_grupo_alvo.co_grupo_alvo_vacinacao).
 */
@Getter
@RequiredArgsConstructor
public enum GrupoAlvoVacinacaoDbEnum {
	CRIANCAS(1L), ADOLESCENTE(2L), ADULTO(3L), IDOSO(4L), GESTANTE(5L);

	private final Long id;
}
