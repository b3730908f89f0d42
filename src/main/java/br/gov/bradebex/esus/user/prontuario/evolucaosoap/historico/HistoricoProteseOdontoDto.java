/*
 * Holds four dental prosthesis or appliance flags as nullable Booleans. The all-arguments
 * constructor takes them in declaration order: upper, lower, appliance, retainer.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class HistoricoProteseOdontoDto {

	private Boolean proteseTotalSuperior;
	private Boolean proteseTotalInferior;
	private Boolean aparelho;
	private Boolean contencao;
}
