package br.gov.bradebex.esus.model.res.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The answers of a qualitative exam result (tb_opcoes_res_exame_qualitativo).
 */
@Getter
@AllArgsConstructor
public enum ResultadoExameEstruturadoQualitativoDbEnum {
	POSITIVO("Positivo"), NEGATIVO("Negativo");

	private final String descricao;
}
