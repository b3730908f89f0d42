package br.ufsc.bridge.pec.model.unidadesaude;

import java.util.Arrays;
import java.util.Objects;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Health establishments known by their registry type code (tb_tipo_unidade_saude.co_ms) and subtype code
 * (tb_subtipo_unidade_saude.co_ms): the dental specialities centre is the specialities clinic (type 36) of the
 * dental subtype.
 */
@Getter
@AllArgsConstructor
public enum EstabelecimentoSaudeEnum {
	CENTRO_ESPECIALIDADES_ODONTOLOGICAS(36L, "001", TipoEstabelecimentoEnum.CEO);

	private final Long tipoCoMs;
	private final String subtipoCoMs;
	private final TipoEstabelecimentoEnum tipoEstabelecimento;

	/**
	 * The kind of the establishment with these codes; null when it is none of the known ones.
	 */
	public static TipoEstabelecimentoEnum getTipoEstabelecimento(Long tipoCoMs, String subtipoCoMs) {
		return Arrays.stream(values())
				.filter(e -> Objects.equals(e.tipoCoMs, tipoCoMs) && Objects.equals(e.subtipoCoMs, subtipoCoMs))
				.map(EstabelecimentoSaudeEnum::getTipoEstabelecimento).findFirst().orElse(null);
	}
}
