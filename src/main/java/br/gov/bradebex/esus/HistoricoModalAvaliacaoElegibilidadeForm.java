/*
 * Holds the detail of one home-care eligibility evaluation: the evaluation, the conditions
 * assessed and the shared-attendance part. Each starts as a new empty DTO, so none reads as null
 * until a setter clears it.
 */
package br.gov.bradebex.esus;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoElegibilidadeDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCondicoesAvaliadasDto;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The detail of a home-care eligibility evaluation form.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalAvaliacaoElegibilidadeForm {

	private HistoricoAvaliacaoElegibilidadeDto avaliacaoElegibilidadeDto = new HistoricoAvaliacaoElegibilidadeDto();
	private HistoricoCondicoesAvaliadasDto condicoesAvaliadas = new HistoricoCondicoesAvaliadasDto();
	private HistoricoAtendimentoCompartilhadoDto atendimentoCompartilhadoDto = new HistoricoAtendimentoCompartilhadoDto();
}
