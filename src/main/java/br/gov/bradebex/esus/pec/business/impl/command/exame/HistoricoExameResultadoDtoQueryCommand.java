package br.gov.bradebex.esus.pec.business.impl.command.exame;

import br.gov.bradebex.esus.model.res.exame.QExameRequisitado;
import br.gov.bradebex.esus.model.res.exame.QProcedimentoExameDetalheEspecifico;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoExameResultadoDto;
import br.ufsc.bridge.data.command.querydsl.WhereBuilder;
import br.ufsc.bridge.data.command.querydsl.jpa.SimpleJpaDslQueryCommand;
import br.ufsc.bridge.data.selection.querydsl.Select;
import br.ufsc.bridge.pec.model.procedimento.QProcedimento;

import com.mysema.query.jpa.JPQLQuery;

/**
 * Lists the checked results of a prontuario's exams. Results can be narrowed to those recorded in
 * one attendance, and the ids in the filter's exclusion list are left out.
 */
public class HistoricoExameResultadoDtoQueryCommand extends SimpleJpaDslQueryCommand<HistoricoExameResultadoQueryCommandFilter, HistoricoExameResultadoDto> {

	private QExameRequisitado exameRequisitado = QExameRequisitado.exameRequisitado;
	private QProcedimento procedimento = QProcedimento.procedimento;
	/**
	 * This is a separate alias for the SIGTAP reference, so it does not clash with the exam's own
	 * procedure join.
	 */
	private QProcedimento procedSigtap = new QProcedimento("procedSigtap");
	private QProcedimentoExameDetalheEspecifico resultadoExameEspecifico = QProcedimentoExameDetalheEspecifico.procedimentoExameDetalheEspecifico1;

	public Select<HistoricoExameResultadoDto> select() {
		MHistoricoExameResultadoDto itemMeta = MHistoricoExameResultadoDto.meta;
		Select<HistoricoExameResultadoDto> select = select(HistoricoExameResultadoDto.class);
		select.as(exameRequisitado.id, itemMeta.id);
		select.as(procedimento.codigoMS, itemMeta.procedimentoCodigo);
		select.as(procedimento.nome, itemMeta.procedimentoNome);
		select.as(exameRequisitado.dataSolicitacao, itemMeta.dataSolicitacao);
		select.as(exameRequisitado.dataResultado, itemMeta.dataResultado);
		select.as(exameRequisitado.dataRealizacao, itemMeta.dataRealizacao);
		select.as(exameRequisitado.resultado, itemMeta.descricao);
		select.as(resultadoExameEspecifico.procedimentoExameDetalheEspecifico, itemMeta.especifico);
		select.as(procedimento.procedimentoDab, itemMeta.procedimentoDab);
		select.as(procedSigtap.codigoMS, itemMeta.procedimentoCodigoReferencia);
		select.as(procedSigtap.nome, itemMeta.procedimentoNomeReferencia);

		return select;
	}

	@Override
	public void query(JPQLQuery query) {
		// The left joins keep exams that have no SIGTAP reference or no specific detail, and those
		// columns come back null.
		query
			.from(exameRequisitado)
			.join(exameRequisitado.procedimento(), procedimento)
			.leftJoin(procedimento.procedimentoSigtapRef(), procedSigtap)
			.leftJoin(exameRequisitado.procedimentoExameDetalheEspecifico(), resultadoExameEspecifico)
			;
		// The filter is dereferenced without a null check, so callers must always pass one. The
		// prontuario condition is always applied.
		WhereBuilder where = new WhereBuilder();

		where.and(exameRequisitado.prontuario().id.eq(filter.getProntuarioMaster()));
		if(filter.getIdAtendProf() != null) {
			where.and(exameRequisitado.atendimentoProfissionalResultado().id.eq(filter.getIdAtendProf()));
		}
		// An empty exclusion list adds no condition, which avoids an empty NOT IN list in the
		// generated SQL.
		if(!filter.getIdsExamesZika().isEmpty()) {
			where.and(exameRequisitado.id.notIn(filter.getIdsExamesZika()));
		}

		where.and(exameRequisitado.conferido.eq(true));

		query.where(where);
		query.orderBy(procedimento.nome.asc(), procedSigtap.nome.asc());
	}
}
