package br.gov.braretro.common;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * An option of a selection list.
 */
@Getter
@AllArgsConstructor
public class SelectDto {

	private String descricao;
}
