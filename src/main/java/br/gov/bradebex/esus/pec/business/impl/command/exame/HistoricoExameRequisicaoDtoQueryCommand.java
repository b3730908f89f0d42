/*
 * Lists the requested exams that belong to an exam requisition as procedure rows. Each row carries
 * the procedure, its SIGTAP reference procedure, the requisition's justification and notes, an
 * optional CID-10 and the exam's own note. query filters by the selector's atendimento
 * profissional and prontuario ids, joins the tables, and sorts by procedure name and then by
 * reference name. select maps those joined aliases onto ProcedimentoRowItem fields, so an alias
 * renamed in one method must change in the other.
 */
package br.gov.bradebex.esus.pec.business.impl.command.exame;

import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCardAtendimentoSeletor;
import br.gov.bradebex.esus.model.res.exame.q4.QExameRequisitado;
import br.gov.bradebex.esus.model.res.exame.q4.QRequisicaoExame;
import br.gov.bradebex.esus.user.prontuario.finalizar.MProcedimentoRowItem;
import br.gov.bradebex.esus.user.prontuario.finalizar.ProcedimentoRowItem;
import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.ufsc.bridge.querydsl.selection.Select;
import br.ufsc.bridge.pec.model.cid10.q4.QCid10;
import br.ufsc.bridge.pec.model.procedimento.q4.QProcedimento;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoExameRequisicaoDtoQueryCommand extends JPAQueryCommand<HistoricoCardAtendimentoSeletor, ProcedimentoRowItem> {

	/**
	 * A second alias over the procedure entity is needed because the default procedimento alias is
	 * already bound to the exam's own procedure, and the reference procedure is joined under this
	 * name.
	 */
	private final QProcedimento procedSigtap = new QProcedimento("procedSigtap");

	public Select<ProcedimentoRowItem> select() {
		MProcedimentoRowItem itemMeta = MProcedimentoRowItem.meta;
		Select<ProcedimentoRowItem> select = select(ProcedimentoRowItem.class);
		select.as(QExameRequisitado.exameRequisitado.id, itemMeta.id);
		select.as(QProcedimento.procedimento.codigoMS, itemMeta.codigoMS);
		select.as(QProcedimento.procedimento.nome, itemMeta.nome);
		select.as(QProcedimento.procedimento.procedimentoDab, itemMeta.procedimentoDab);
		select.as(procedSigtap.codigoMS, itemMeta.codigoReferencia);
		select.as(procedSigtap.nome, itemMeta.descricaoReferencia);
		select.as(QProcedimento.procedimento.grupo, itemMeta.grupoProcedimento);
		select.as(QRequisicaoExame.requisicaoExame.justificativa, itemMeta.justificativaRequisicao);
		select.as(QRequisicaoExame.requisicaoExame.observacoes, itemMeta.observacoesRequisicao);
		select.as(QCid10.cid10.codigoCid10, itemMeta.codigoCid10Procedimento);
		select.as(QCid10.cid10.nomeCid10, itemMeta.descricaoCid10Procedimento);
		select.as(QExameRequisitado.exameRequisitado.observacao, itemMeta.observacaoProcedimento);

		return select;
	}

	@Override
	public void query(JPAQuery<ProcedimentoRowItem> query) {
		BooleanBuilder where = new BooleanBuilder();
		// With a null selector neither the atendimento profissional nor the prontuario condition
		// is added, leaving only the requisition check below.
		if (filter != null) {
			where.and(QExameRequisitado.exameRequisitado.atendimentoProfissionalSolicitacao().id.eq(filter.getIdAtendProf()));
			where.and(QExameRequisitado.exameRequisitado.prontuario().id.eq(filter.getProntuarioMaster()));
		}
		where.and(QExameRequisitado.exameRequisitado.requisicaoExame().isNotNull());
		query
			.from(QExameRequisitado.exameRequisitado)
			.innerJoin(QExameRequisitado.exameRequisitado.procedimento(), QProcedimento.procedimento)
			.innerJoin(QExameRequisitado.exameRequisitado.requisicaoExame(), QRequisicaoExame.requisicaoExame)
			.leftJoin(QRequisicaoExame.requisicaoExame.cid10(), QCid10.cid10)
			.leftJoin(QProcedimento.procedimento.procedimentoSigtapRef(), procedSigtap)
			.where(where)
			.orderBy(QProcedimento.procedimento.nome.asc(), procedSigtap.nome.asc());
	}

}
