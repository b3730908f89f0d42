/*
 * Counts the milestone evaluations of one professional attendance into quantidade.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.model.res.q4.QNeuroMarcoEvolucao.neuroMarcoEvolucao;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroMarcoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoNeuroMarcoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * One row: how many milestones one attendance (the Long filter) evaluated.
 */
public class HistoricoNeuroMarcoDtoQueryCommand extends JPAQueryCommand<Long, HistoricoNeuroMarcoDto> {

	@Override
	public Select<HistoricoNeuroMarcoDto> select() {
		// One aggregate row comes back whatever the data; with no evaluations, quantidade is 0.
		return select(HistoricoNeuroMarcoDto.class).as(neuroMarcoEvolucao.count(), MHistoricoNeuroMarcoDto.meta.quantidade);
	}

	@Override
	public void query(JPAQuery<HistoricoNeuroMarcoDto> query) {
		// Every milestone record tied to the attendance counts once.
		query.from(neuroMarcoEvolucao).where(neuroMarcoEvolucao.atendimentoProfissional().id.eq(filter));
	}
}
