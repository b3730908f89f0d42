/*
 * Reads the items of several regulation requests at once into HistoricoSolicitacaoEsusRegDto. It
 * fills that DTO's id, solicitacaoId and descricao, so items share the DTO type used for their
 * requests. The filter is the list of request ids taken from the request query.
 */
package br.gov.bradebex.esus.pec.business.impl.command.esusregulacao;

import static br.ufsc.bridge.pec.model.esusregulacao.q4.QSolicitacaoItemEsusReg.solicitacaoItemEsusReg;

import java.util.List;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoSolicitacaoEsusRegDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoSolicitacaoEsusRegDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The items of the regulation requests whose ids are the filter, each with its request id.
 */
public class HistoricoSolicitacaoItemEsusRegDtoQueryCommand extends JPAQueryCommand<List<Long>, HistoricoSolicitacaoEsusRegDto> {

	@Override
	public Select<HistoricoSolicitacaoEsusRegDto> select() {
		Select<HistoricoSolicitacaoEsusRegDto> select = select(HistoricoSolicitacaoEsusRegDto.class);
		// Here meta.id holds the item's own id, not the request's; the owning request is in
		// solicitacaoId.
		select.as(solicitacaoItemEsusReg.id, MHistoricoSolicitacaoEsusRegDto.meta.id);
		select.as(solicitacaoItemEsusReg.solicitacao().id, MHistoricoSolicitacaoEsusRegDto.meta.solicitacaoId);
		select.as(solicitacaoItemEsusReg.descricao, MHistoricoSolicitacaoEsusRegDto.meta.descricao);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoSolicitacaoEsusRegDto> query) {
		// Items are sorted by description over all the requests together, so items of different
		// requests interleave. Any grouping by request has to use solicitacaoId, not row order.
		query.from(solicitacaoItemEsusReg)
				.where(solicitacaoItemEsusReg.solicitacao().id.in(filter))
				.orderBy(solicitacaoItemEsusReg.descricao.asc());
	}
}
