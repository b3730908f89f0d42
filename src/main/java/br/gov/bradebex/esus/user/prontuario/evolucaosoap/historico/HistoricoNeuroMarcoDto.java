package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * How many neuro-psychomotor milestones an attendance evaluated.
 */
@Getter
@Setter
@Metafy
public class HistoricoNeuroMarcoDto {

	private Long quantidade;
}
