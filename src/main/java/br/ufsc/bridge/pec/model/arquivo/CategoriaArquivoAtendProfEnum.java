/*
 * Names the file-category ids 1 to 3 so code can use them.
 */
package br.ufsc.bridge.pec.model.arquivo;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The rows of tb_categoria_arquivo.
 */
@Getter
@AllArgsConstructor
public enum CategoriaArquivoAtendProfEnum {
	EXAME(1L), DOCUMENTO(2L), OUTRO(3L);

	private final Long id;

	public static CategoriaArquivoAtendProfEnum getById(Long id) {
		// A linear scan calling equals on each constant's id, so a null or unknown id returns
		// null, never an exception.
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
