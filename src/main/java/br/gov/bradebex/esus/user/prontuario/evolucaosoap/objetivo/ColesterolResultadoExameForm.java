/*
 * Abstract base sharing one Double colesterol value among the total, HDL and LDL forms.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class ColesterolResultadoExameForm extends ResultadoExameEspecificoForm {

	private Double colesterol;
}
