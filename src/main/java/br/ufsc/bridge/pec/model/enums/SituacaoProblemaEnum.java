package br.ufsc.bridge.pec.model.enums;

import java.util.Arrays;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Situation of a problem evolution (tb_problema_evolucao.co_situacao_problema).
 */
@Getter
@AllArgsConstructor
public enum SituacaoProblemaEnum {
	ATIVO(1L), LATENTE(2L), RESOLVIDO(3L);

	private final Long id;

	@Converter
	public static class DbConverter implements AttributeConverter<SituacaoProblemaEnum, Long> {

		@Override
		public Long convertToDatabaseColumn(SituacaoProblemaEnum situacao) {
			return situacao == null ? null : situacao.id;
		}

		@Override
		public SituacaoProblemaEnum convertToEntityAttribute(Long id) {
			return Arrays.stream(values()).filter(s -> s.id.equals(id)).findFirst().orElse(null);
		}
	}
}
