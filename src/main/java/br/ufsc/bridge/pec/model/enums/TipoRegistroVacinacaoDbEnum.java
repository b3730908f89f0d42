package br.ufsc.bridge.pec.model.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * tb_registro_vacinacao.co_tipo_registro_vacinacao: a dose applied or a dose scheduled.
 */
@Getter
@RequiredArgsConstructor
public enum TipoRegistroVacinacaoDbEnum {
	APLICACAO(1L), APRAZAMENTO(2L);

	private final Long id;
}
