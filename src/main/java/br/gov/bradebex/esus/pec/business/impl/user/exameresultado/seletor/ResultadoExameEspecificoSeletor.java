package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor;

import br.gov.bradebex.esus.command.LoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ResultadoExameEspecificoForm;
import lombok.Getter;
import lombok.Setter;

/**
 * Loads the specific result form F of one requested exam.
 */
@Getter
@Setter
public abstract class ResultadoExameEspecificoSeletor<F extends ResultadoExameEspecificoForm> implements LoadBySeletor<F> {

	private Long idResultadoExame;
}
