package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The supplies given (1 marked) in a dental attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoFornecimentoDto {

	private Integer escovaDental;
	private Integer cremeDental;
	private Integer fioDental;
}
