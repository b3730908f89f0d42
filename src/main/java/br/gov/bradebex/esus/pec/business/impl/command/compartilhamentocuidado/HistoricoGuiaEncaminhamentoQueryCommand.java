/*
 * Reads the referral guides of one professional attendance into the same
 * HistoricoCompartilhamentoCuidadoDto that the shared-care history uses, adding the guide id.
 * select() maps id, CBO name, text and start date, and query() joins the CBO and filters on the
 * attendance. This keeps the two kinds of row in one shape.
 */
package br.gov.bradebex.esus.pec.business.impl.command.compartilhamentocuidado;

import static br.gov.bradebex.esus.model.res.q4.QGuiaEncaminhamento.guiaEncaminhamento;
import static br.ufsc.bridge.pec.model.cbo.q4.QCbo.cbo;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCompartilhamentoCuidadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoCompartilhamentoCuidadoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The referral guides issued in one attendance (the Long filter), oldest first; each row carries
 * the guide's id.
 */
public class HistoricoGuiaEncaminhamentoQueryCommand extends JPAQueryCommand<Long, HistoricoCompartilhamentoCuidadoDto> {

	@Override
	public Select<HistoricoCompartilhamentoCuidadoDto> select() {
		MHistoricoCompartilhamentoCuidadoDto meta = MHistoricoCompartilhamentoCuidadoDto.meta;
		Select<HistoricoCompartilhamentoCuidadoDto> select = select(HistoricoCompartilhamentoCuidadoDto.class);
		// Of the two commands in this package that fill HistoricoCompartilhamentoCuidadoDto, only
		// this one sets guiaEncaminhamentoId; rows from the shared-care command leave it unset.
		select.as(guiaEncaminhamento.id, meta.guiaEncaminhamentoId);
		select.as(cbo.nome, meta.cbo);
		select.as(guiaEncaminhamento.texto, meta.texto);
		select.as(guiaEncaminhamento.dataInicio, meta.dataInicio);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoCompartilhamentoCuidadoDto> query) {
		// The left join keeps guides without a CBO, with a null cbo value. Guides with equal
		// dataInicio come back in no fixed order.
		query.from(guiaEncaminhamento)
				.leftJoin(guiaEncaminhamento.cbo(), cbo)
				.where(guiaEncaminhamento.atendimentoProfissional().id.eq(filter))
				.orderBy(guiaEncaminhamento.dataInicio.asc());
	}
}
