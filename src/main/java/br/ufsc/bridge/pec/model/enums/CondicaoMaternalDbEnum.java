/*
 * Lists three maternal conditions and stores each one by its description text; the nested
 * DbConverter writes descricao and reads it back by exact match.
 */
package br.ufsc.bridge.pec.model.enums;

import java.util.Arrays;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Maternal condition of a vaccinated citizen. tb_vacinacao.no_condicao_maternal holds the description, which
 * the vaccination print reads as text.
 */
@Getter
@AllArgsConstructor
public enum CondicaoMaternalDbEnum {
	GESTANTE("Gestante"), PUERPERA("Puérpera"), NENHUMA("Nenhuma");

	private final String descricao;

	@Converter
	public static class DbConverter implements AttributeConverter<CondicaoMaternalDbEnum, String> {

		@Override
		public String convertToDatabaseColumn(CondicaoMaternalDbEnum condicao) {
			return condicao == null ? null : condicao.descricao;
		}

		@Override
		public CondicaoMaternalDbEnum convertToEntityAttribute(String descricao) {
			// Case-sensitive equals on the stored text, so a null, differently cased or unknown
			// description reads as null; renaming a descricao makes old rows read as null too.
			return Arrays.stream(values()).filter(c -> c.descricao.equals(descricao)).findFirst().orElse(null);
		}
	}
}
