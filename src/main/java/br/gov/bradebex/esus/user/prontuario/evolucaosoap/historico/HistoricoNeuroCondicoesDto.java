package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * How many phenotypic alterations (or risk factors) an attendance recorded.
 */
@Getter
@Setter
@Metafy
public class HistoricoNeuroCondicoesDto {

	private Long quantidade;
}
