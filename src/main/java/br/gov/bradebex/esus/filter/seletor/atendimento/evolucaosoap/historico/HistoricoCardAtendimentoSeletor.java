package br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico;

import lombok.Getter;
import lombok.Setter;

/**
 * One attendance of a record: the professional attendance id and the master record (prontuário)
 * it belongs to.
 */
@Getter
@Setter
public class HistoricoCardAtendimentoSeletor {

	private Long idAtendProf;
	private Long prontuarioMaster;
}
