/*
 * A federative unit, set only through the all-args constructor because the class has no setters.
 */
package br.gov.bradebex.esus.endereco;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class UfDto {

	private Long id;
	private String sigla;
	private String nome;
	private String numeroDne;
}
