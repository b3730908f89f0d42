/*
 * Holds a pharmaceutical form's name; Lombok provides an empty constructor and one that takes the
 * name.
 */
package br.gov.bradebex.esus.types.material;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class FormaFarmaceuticaDto {

	private String nome;
}
