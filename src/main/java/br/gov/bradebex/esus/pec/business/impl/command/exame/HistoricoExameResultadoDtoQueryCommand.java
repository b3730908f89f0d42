/*
 * Lists the exam results of one prontuario that have conferido set to true. Each result carries
 * the procedure code and name, the request, result and performance dates, the result text, the
 * specific detail and the SIGTAP reference procedure. query joins each requested exam to its
 * procedure and left-joins the reference procedure and the specific detail. It then filters by
 * prontuario, by an optional result atendimento profissional and by the excluded exam ids. select
 * projects those aliases onto HistoricoExameResultadoDto.
 */
package br.gov.bradebex.esus.pec.business.impl.command.exame;

import br.gov.bradebex.esus.model.res.exame.q4.QExameRequisitado;
import br.gov.bradebex.esus.model.res.exame.q4.QProcedimentoExameDetalheEspecifico;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoExameResultadoDto;
import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.ufsc.bridge.querydsl.selection.Select;
import br.ufsc.bridge.pec.model.procedimento.q4.QProcedimento;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoExameResultadoDtoQueryCommand extends JPAQueryCommand<HistoricoExameResultadoQueryCommandFilter, HistoricoExameResultadoDto> {

	private QExameRequisitado exameRequisitado = QExameRequisitado.exameRequisitado;
	private QProcedimento procedimento = QProcedimento.procedimento;
	/**
	 * A separate alias lets the reference procedure be joined while procedimento stays bound to
	 * the exam's own procedure.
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
	public void query(JPAQuery<HistoricoExameResultadoDto> query) {
		query
			.from(exameRequisitado)
			.join(exameRequisitado.procedimento(), procedimento)
			.leftJoin(procedimento.procedimentoSigtapRef(), procedSigtap)
			.leftJoin(exameRequisitado.procedimentoExameDetalheEspecifico(), resultadoExameEspecifico)
			;
		// The filter is read here with no null check, so it must be set before this runs, and
		// getIdsExamesZika must return a list.
		BooleanBuilder where = new BooleanBuilder();

		where.and(exameRequisitado.prontuario().id.eq(filter.getProntuarioMaster()));
		// Matches on the atendimento profissional that recorded the result rather than the one
		// that requested the exam; when this id is null, results from any atendimento of the
		// prontuario are kept.
		if(filter.getIdAtendProf() != null) {
			where.and(exameRequisitado.atendimentoProfissionalResultado().id.eq(filter.getIdAtendProf()));
		}
		// notIn is added only for a non-empty list; for example ids [5, 7] drop those two exams,
		// while an empty list excludes nothing.
		if(!filter.getIdsExamesZika().isEmpty()) {
			where.and(exameRequisitado.id.notIn(filter.getIdsExamesZika()));
		}

		where.and(exameRequisitado.conferido.eq(true));

		query.where(where);
		query.orderBy(procedimento.nome.asc(), procedSigtap.nome.asc());
	}
}
