/*
 * Counts the development risk-factor records of one professional attendance into quantidade.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.model.res.q4.QNeuroFatorRiscoEvolucao.neuroFatorRiscoEvolucao;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroCondicoesDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoNeuroCondicoesDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * One row: how many risk factors for the child's development one attendance (the Long filter) recorded.
 */
public class HistoricoNeuroFatorRiscoDtoQueryCommand extends JPAQueryCommand<Long, HistoricoNeuroCondicoesDto> {

	@Override
	public Select<HistoricoNeuroCondicoesDto> select() {
		// As an aggregate without grouping, this returns a single row even when nothing matches,
		// with quantidade 0.
		return select(HistoricoNeuroCondicoesDto.class).as(neuroFatorRiscoEvolucao.count(), MHistoricoNeuroCondicoesDto.meta.quantidade);
	}

	@Override
	public void query(JPAQuery<HistoricoNeuroCondicoesDto> query) {
		// The attendance id alone narrows the rows, and each matching record counts once.
		query.from(neuroFatorRiscoEvolucao).where(neuroFatorRiscoEvolucao.atendimentoProfissional().id.eq(filter));
	}
}
