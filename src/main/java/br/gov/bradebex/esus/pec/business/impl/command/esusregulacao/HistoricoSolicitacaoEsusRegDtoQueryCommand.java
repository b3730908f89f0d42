/*
 * Lists the regulation requests of one professional attendance as id and type. The ids it returns
 * are the values the item command in this package takes as its List<Long> filter, so that command
 * is run after this one, on these results.
 */
package br.gov.bradebex.esus.pec.business.impl.command.esusregulacao;

import static br.ufsc.bridge.pec.model.esusregulacao.q4.QSolicitacaoEsusReg.solicitacaoEsusReg;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoSolicitacaoEsusRegDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoSolicitacaoEsusRegDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The regulation requests made in one attendance (the Long filter); their items come from
 * HistoricoSolicitacaoItemEsusRegDtoQueryCommand.
 */
public class HistoricoSolicitacaoEsusRegDtoQueryCommand extends JPAQueryCommand<Long, HistoricoSolicitacaoEsusRegDto> {

	@Override
	public Select<HistoricoSolicitacaoEsusRegDto> select() {
		Select<HistoricoSolicitacaoEsusRegDto> select = select(HistoricoSolicitacaoEsusRegDto.class);
		// The request id must be selected: it is the key later passed to the item query and
		// matched against each item's solicitacaoId.
		select.as(solicitacaoEsusReg.id, MHistoricoSolicitacaoEsusRegDto.meta.id);
		select.as(solicitacaoEsusReg.tipo, MHistoricoSolicitacaoEsusRegDto.meta.tipo);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoSolicitacaoEsusRegDto> query) {
		// Sorting by id gives a stable order for the requests of the attendance.
		query.from(solicitacaoEsusReg)
				.where(solicitacaoEsusReg.atendimentoProfissional().id.eq(filter))
				.orderBy(solicitacaoEsusReg.id.asc());
	}
}
