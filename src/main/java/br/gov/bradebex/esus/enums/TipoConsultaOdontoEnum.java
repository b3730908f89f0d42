/*
 * Maps the kinds of dental consultation to their stored ids.
 */
package br.gov.bradebex.esus.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The kind of a dental consultation (tb_historico_cabecalho.co_tipo_consulta).
 */
@Getter
@AllArgsConstructor
public enum TipoConsultaOdontoEnum {
	PRIMEIRA_CONSULTA(1L),
	CONSULTA_RETORNO(2L),
	CONSULTA_MANUTENCAO(3L);

	private final Long id;

	/**
	 * Searches the three constants in order: 2L gives CONSULTA_RETORNO. An unknown id gives null,
	 * and so does a null id, because Long.equals(null) is false.
	 */
	public static TipoConsultaOdontoEnum getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
