package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The tobacco-control outcome flags (1 marked) of a participant.
 */
@Getter
@Setter
@Metafy
public class HistoricoPnctDto {

	private Integer cesouHabitoFumar;
	private Integer abandonouGrupo;
}
