/*
 * Reads the shared-care requests of one professional attendance into
 * HistoricoCompartilhamentoCuidadoDto rows: select() maps CBO name, text and start date onto the
 * DTO, and query() supplies the tables those paths come from. The cbo alias read in select() is
 * the one joined in query(), so the two methods must keep naming the same paths.
 */
package br.gov.bradebex.esus.pec.business.impl.command.compartilhamentocuidado;

import static br.gov.bradebex.esus.model.res.q4.QCuidadoCompartilhado.cuidadoCompartilhado;
import static br.ufsc.bridge.pec.model.cbo.q4.QCbo.cbo;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCompartilhamentoCuidadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoCompartilhamentoCuidadoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The shared-care requests made in one attendance (the Long filter), oldest first.
 */
public class HistoricoCuidadoCompartilhadoQueryCommand extends JPAQueryCommand<Long, HistoricoCompartilhamentoCuidadoDto> {

	@Override
	public Select<HistoricoCompartilhamentoCuidadoDto> select() {
		MHistoricoCompartilhamentoCuidadoDto meta = MHistoricoCompartilhamentoCuidadoDto.meta;
		Select<HistoricoCompartilhamentoCuidadoDto> select = select(HistoricoCompartilhamentoCuidadoDto.class);
		// cbo.nome comes from the left join in query(), so a request with no CBO still gives a
		// row, with its cbo value null.
		select.as(cbo.nome, meta.cbo);
		select.as(cuidadoCompartilhado.texto, meta.texto);
		select.as(cuidadoCompartilhado.dataInicio, meta.dataInicio);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoCompartilhamentoCuidadoDto> query) {
		// A left join keeps requests that have no CBO; an inner join would drop them. Ascending
		// dataInicio puts the oldest first, and requests sharing the same date have no set order
		// between them.
		query.from(cuidadoCompartilhado)
				.leftJoin(cuidadoCompartilhado.cbo(), cbo)
				.where(cuidadoCompartilhado.atendimentoProfissional().id.eq(filter))
				.orderBy(cuidadoCompartilhado.dataInicio.asc());
	}
}
