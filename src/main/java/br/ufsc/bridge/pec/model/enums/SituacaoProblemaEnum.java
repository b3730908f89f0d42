package br.ufsc.bridge.pec.model.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * tb_problema_evolucao.co_situacao_problema.
 */
@Getter
@RequiredArgsConstructor
public enum SituacaoProblemaEnum {
	ATIVO(1L);

	private final Long id;
}
