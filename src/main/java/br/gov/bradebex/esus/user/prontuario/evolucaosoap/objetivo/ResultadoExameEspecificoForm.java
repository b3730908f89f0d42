package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import lombok.Getter;
import lombok.Setter;

/**
 * The specific result of a requested exam; each kind has its own form.
 */
@Getter
@Setter
public abstract class ResultadoExameEspecificoForm {

	private Long resultadoExameId;
}
