/*
 * Wraps one lesion characteristic text of a dental evolution, set through the all-arguments
 * constructor.
 */
package br.gov.bradebex.esus;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class HistoricoEvolucaoOdontologicaLesaoDTO {

	private String caracteristicaLesao;
}
