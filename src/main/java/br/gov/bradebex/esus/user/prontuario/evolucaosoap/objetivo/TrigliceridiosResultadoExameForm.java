/*
 * Specific result form for triglycerides, adding one Double value to the inherited result id.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class TrigliceridiosResultadoExameForm extends ResultadoExameEspecificoForm {

	private Double trigliceridios;
}
