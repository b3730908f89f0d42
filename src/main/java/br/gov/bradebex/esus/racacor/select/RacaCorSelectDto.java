/*
 * Race/colour select option: an id and a name, fixed at construction since only getters exist.
 */
package br.gov.bradebex.esus.racacor.select;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class RacaCorSelectDto {

	private Long id;
	private String nome;
}
