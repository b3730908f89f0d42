/*
 * A medicine's principioAtivo and concentracao, with its form nested as a FormaFarmaceuticaDto.
 */
package br.gov.bradebex.esus.types.material;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MedicamentoDto {

	private String principioAtivo;
	private String concentracao;
	private FormaFarmaceuticaDto formaFarmaceutica;
}
