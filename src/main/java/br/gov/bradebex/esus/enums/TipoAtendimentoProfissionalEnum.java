package br.gov.bradebex.esus.enums;

import java.util.Arrays;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The rows of tb_tipo_atend_prof.
 */
@Getter
@AllArgsConstructor
public enum TipoAtendimentoProfissionalEnum {
	CONSULTA(1L), ATENDIMENTO_ODONTOLOGICO(2L), PRE_NATAL(3L), PUERPERIO(4L), ATENDIMENTO_PROCEDIMENTO(5L), PUERICULTURA(6L),
	AVALIACAO_ELEGIBILIDADE(7L);

	private final Long id;

	/**
	 * The type with this id; null for an unknown or null id.
	 */
	public static TipoAtendimentoProfissionalEnum getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
