package br.gov.bradebex.esus.model.res.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * How the citizen or a guest professional took part in an attendance (ids of tb_tipo_participacao_atend).
 */
@Getter
@AllArgsConstructor
public enum TipoParticipacaoAtendimentoEnum {
	PRESENCIAL(1L),
	CHAMADA_DE_VIDEO(2L),
	CHAMADA_DE_VOZ(3L),
	EMAIL(4L),
	MENSAGEM(5L);

	private final Long id;

	public static TipoParticipacaoAtendimentoEnum getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
