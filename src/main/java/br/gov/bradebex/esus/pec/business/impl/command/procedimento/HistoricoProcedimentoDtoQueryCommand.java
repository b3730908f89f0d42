/*
 * Lists the procedures of one professional attendance as id, name and code, sorted by name. The
 * selector supplies both the attendance id and whether automatically added procedures are shown.
 * The automatic filter is added after the ordering, as a second where condition combined with the
 * first.
 */
package br.gov.bradebex.esus.pec.business.impl.command.procedimento;

import static br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissionalProcedimento.atendimentoProfissionalProcedimento;
import static br.ufsc.bridge.pec.model.procedimento.q4.QProcedimento.procedimento;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.historico.HistoricoProcedimentoDtoSeletor;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.MHistoricoProcedimentoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The procedures done in one attendance by name; the ones the system added by itself only when
 * the selector asks for them.
 */
public class HistoricoProcedimentoDtoQueryCommand extends JPAQueryCommand<HistoricoProcedimentoDtoSeletor, HistoricoProcedimentoDto> {

	@Override
	public Select<HistoricoProcedimentoDto> select() {
		MHistoricoProcedimentoDto meta = MHistoricoProcedimentoDto.meta;
		Select<HistoricoProcedimentoDto> select = select(HistoricoProcedimentoDto.class);
		// The procedure's id, not the link row's id, is returned, so the same procedure linked
		// twice gives two rows with the same id.
		select.as(procedimento.id, meta.id);
		select.as(procedimento.nome, meta.nome);
		select.as(procedimento.codigoMS, meta.codigo);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoProcedimentoDto> query) {
		// The inner join drops links with no procedure. Sorting is by procedure name only, so
		// procedures with equal names have no set order.
		query.from(atendimentoProfissionalProcedimento)
				.join(atendimentoProfissionalProcedimento.procedimento(), procedimento)
				.where(atendimentoProfissionalProcedimento.atendimentoProfissional().id.eq(filter.getIdAtendimentoProfissional()))
				.orderBy(procedimento.nome.asc());
		// A second where() is combined with AND with the attendance condition. Example: with the
		// flag false, an attendance with a manual and an automatic procedure returns only the
		// manual one; with it true, both come back.
		if (!filter.isMostrarProcedimentoAutomatico()) {
			query.where(atendimentoProfissionalProcedimento.automatico.isFalse());
		}
	}
}
