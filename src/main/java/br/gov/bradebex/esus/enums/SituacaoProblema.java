package br.gov.bradebex.esus.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Situation of a problem evolution (tb_problema_evolucao.co_situacao_problema); 1 active and 2 latent are
 * the other ones.
 */
@Getter
@AllArgsConstructor
public enum SituacaoProblema {
	RESOLVIDO(3L);

	private final Long id;

	public static SituacaoProblema getSituacaoFromId(Long id) {
		return Arrays.stream(values()).filter(s -> s.id.equals(id)).findFirst().orElse(null);
	}
}
