/*
 * Copies rows of the three neuro tables (marco, alteração fenotípica, fator de risco) from the
 * prontuarios being merged into one target prontuario. The three methods follow the same path. A
 * grouped subquery finds, per detalhe, the latest attendance end date reached through each row's
 * latest evolution. The outer query keeps only rows whose own attendance matches that date, and
 * the survivors are deduplicated in memory. Each survivor then gets a fresh sequence id, is
 * pointed at the new prontuario and is inserted as a new row; the source rows are not updated
 * here. The methods share only the injected SQLContext and need no call order among themselves.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtendProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbNeuroAlterFenot;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbNeuroAlterFenotEvolucao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbNeuroFatorRisco;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbNeuroFatorRiscoEvolucao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbNeuroMarco;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbNeuroMarcoEvolucao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbNeuroAlterFenot;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbNeuroFatorRisco;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbNeuroMarco;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.SQLContext;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.DateTimePath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UnificacaoNeuroServiceImpl {
	/**
	 * Query factory used for every read, nextval select and insert in this class.
	 */
	@Autowired
	SQLContext sqlContext;

	/**
	 * Copies, for each coMarcoDetalhe found in the source prontuarios, the marco rows whose latest
	 * evolution belongs to the most recently ended attendance. Example: detalhe 7 in prontuario A
	 * has an attendance ending on day 3 and in B one ending on day 9, so only B's row is copied to
	 * idNewProntuario. Rows whose latest evolution has no joined attendance, or a null end date,
	 * fall out of the inner joins and are not copied.
	 */
	public void mergeMarco(Long idNewProntuario, List<Long> coSeqProntuariosForMerge) {
		// Alias paths for the derived table and its two columns; the outer join reads the subquery
		// only through these names, so the names given to as() in the subquery must match them.
		SimplePath<Void> subQ = Expressions.path(Void.class, "subQ");
		NumberPath<Long> subQ_coMarcoDetalhe = Expressions.numberPath(Long.class, "subQ_coMarcoDetalhe");
		DateTimePath<Timestamp> subQ_dtFim = Expressions.dateTimePath(Timestamp.class, "subQ_dtFim");

		// latest attendance end date per marco detalhe
		SQLQuery<Tuple> subquery = sqlContext
				.subQuery()
				.from(QTbNeuroMarco.tbNeuroMarco)
				.join(QTbNeuroMarcoEvolucao.tbNeuroMarcoEvolucao)
				.on(QTbNeuroMarco.tbNeuroMarco.coUltimoMarcoEvolucao
						.eq(QTbNeuroMarcoEvolucao.tbNeuroMarcoEvolucao.coSeqNeuroMarcoEvolucao)).join(QTbAtendProf.tbAtendProf)
				.on(QTbNeuroMarcoEvolucao.tbNeuroMarcoEvolucao.coAtendProf.eq(QTbAtendProf.tbAtendProf.coSeqAtendProf))
				.where(QTbNeuroMarco.tbNeuroMarco.coProntuario.in(coSeqProntuariosForMerge))
				.groupBy(QTbNeuroMarco.tbNeuroMarco.coMarcoDetalhe).select(
						QTbNeuroMarco.tbNeuroMarco.coMarcoDetalhe.as(subQ_coMarcoDetalhe),
						QTbAtendProf.tbAtendProf.dtFim.max().as(subQ_dtFim));

		// The inner join to the grouped subquery acts as a filter: a row survives only when its
		// attendance end date equals the maximum for its detalhe. Ties survive, so several rows
		// per detalhe can remain. toMap then collapses rows sharing detalhe, unique marco and
		// latest evolution, keeping the first one fetched. Example: two rows keyed "7|15|40"
		// become one, while "7|16|41" stays as a second copy; null parts appear as "null" in the
		// key.
		List<TbNeuroMarco> marcosAtualizados = new ArrayList<>(sqlContext.query().from(QTbNeuroMarco.tbNeuroMarco)
				.join(QTbNeuroMarcoEvolucao.tbNeuroMarcoEvolucao)
				.on(QTbNeuroMarco.tbNeuroMarco.coUltimoMarcoEvolucao
						.eq(QTbNeuroMarcoEvolucao.tbNeuroMarcoEvolucao.coSeqNeuroMarcoEvolucao)).join(QTbAtendProf.tbAtendProf)
				.on(QTbNeuroMarcoEvolucao.tbNeuroMarcoEvolucao.coAtendProf.eq(QTbAtendProf.tbAtendProf.coSeqAtendProf))
				.join(subquery, subQ).on(
						QTbAtendProf.tbAtendProf.dtFim.eq(subQ_dtFim).and(QTbNeuroMarco.tbNeuroMarco.coMarcoDetalhe.eq(subQ_coMarcoDetalhe)))
				.where(QTbNeuroMarco.tbNeuroMarco.coProntuario.in(coSeqProntuariosForMerge))
				.select(QTbNeuroMarco.tbNeuroMarco).fetch().stream().collect(Collectors.toMap(
						obj -> obj.getCoMarcoDetalhe() + "|" + obj.getCoUnicoMarco() + "|" + obj.getCoUltimoMarcoEvolucao(),
						obj -> obj, (existing, replacement) -> existing))
				.values());

		// Resolved once per call; nextval is then issued once per copied row, each in its own
		// select.
		String sequenceName = TableColumnSequences.sequenceOfColumn(QTbNeuroMarco.tbNeuroMarco.coSeqNeuroMarco);
		// toMap does not specify the order of its values, so insert order and id assignment need
		// not follow the fetch order.
		for (TbNeuroMarco marco : marcosAtualizados) {
			// Replacing the primary key with a new sequence value lets the same entity be inserted
			// as a new row. The source row keeps its own id and prontuario.
			marco.setCoSeqNeuroMarco(sqlContext.newQuery().select(SQLExpressions.nextval(sequenceName)).fetchOne());
			marco.setCoProntuario(idNewProntuario);
			// populate copies the entity's fields into the insert, so coUnicoMarco and
			// coUltimoMarcoEvolucao carry over unchanged and the copy still refers to the source's
			// latest evolution.
			sqlContext.insert(QTbNeuroMarco.tbNeuroMarco).populate(marco).execute();
		}
	}

	/**
	 * Same selection and copy as mergeMarco, applied to alteração fenotípica rows grouped by
	 * coAlterFenotDetalhe. Ties on the maximum end date are reduced by the key of detalhe, unique
	 * id and latest evolution id.
	 */
	public void mergeAlteracaoFenotipica(Long idNewProntuario, List<Long> coSeqProntuariosForMerge) {
		SimplePath<Void> subQ = Expressions.path(Void.class, "subQ");
		NumberPath<Long> subQ_coAlterFenotDetalhe = Expressions.numberPath(Long.class, "subQ_coAlterFenotDetalhe");
		DateTimePath<Timestamp> subQ_dtFim = Expressions.dateTimePath(Timestamp.class, "subQ_dtFim");

		// latest attendance end date per alteracao fenotipica detalhe
		SQLQuery<Tuple> subquery = sqlContext
				.subQuery()
				.from(QTbNeuroAlterFenot.tbNeuroAlterFenot)
				.join(QTbNeuroAlterFenotEvolucao.tbNeuroAlterFenotEvolucao)
				.on(QTbNeuroAlterFenot.tbNeuroAlterFenot.coUltimoAlterFenotEvolucao
						.eq(QTbNeuroAlterFenotEvolucao.tbNeuroAlterFenotEvolucao.coSeqNeuroAlterFenotEvol)).join(QTbAtendProf.tbAtendProf)
				.on(QTbNeuroAlterFenotEvolucao.tbNeuroAlterFenotEvolucao.coAtendProf.eq(QTbAtendProf.tbAtendProf.coSeqAtendProf))
				.where(QTbNeuroAlterFenot.tbNeuroAlterFenot.coProntuario.in(coSeqProntuariosForMerge))
				.groupBy(QTbNeuroAlterFenot.tbNeuroAlterFenot.coAlterFenotDetalhe).select(
						QTbNeuroAlterFenot.tbNeuroAlterFenot.coAlterFenotDetalhe.as(subQ_coAlterFenotDetalhe),
						QTbAtendProf.tbAtendProf.dtFim.max().as(subQ_dtFim));

		// Rows pass the subquery join only when their latest evolution's attendance ended at the
		// detalhe's maximum end date; the first row fetched wins for each key.
		List<TbNeuroAlterFenot> afAtualizadas = new ArrayList<>(sqlContext.query().from(QTbNeuroAlterFenot.tbNeuroAlterFenot)
				.join(QTbNeuroAlterFenotEvolucao.tbNeuroAlterFenotEvolucao)
				.on(QTbNeuroAlterFenot.tbNeuroAlterFenot.coUltimoAlterFenotEvolucao
						.eq(QTbNeuroAlterFenotEvolucao.tbNeuroAlterFenotEvolucao.coSeqNeuroAlterFenotEvol)).join(QTbAtendProf.tbAtendProf)
				.on(QTbNeuroAlterFenotEvolucao.tbNeuroAlterFenotEvolucao.coAtendProf.eq(QTbAtendProf.tbAtendProf.coSeqAtendProf))
				.join(subquery, subQ)
				.on(QTbAtendProf.tbAtendProf.dtFim.eq(subQ_dtFim)
						.and(QTbNeuroAlterFenot.tbNeuroAlterFenot.coAlterFenotDetalhe.eq(subQ_coAlterFenotDetalhe)))
				.where(QTbNeuroAlterFenot.tbNeuroAlterFenot.coProntuario.in(coSeqProntuariosForMerge))
				.select(QTbNeuroAlterFenot.tbNeuroAlterFenot).fetch().stream().collect(Collectors.toMap(
						obj -> obj.getCoAlterFenotDetalhe() + "|" + obj.getCoUnicoAlterFenot() + "|" + obj.getCoUltimoAlterFenotEvolucao(),
						obj -> obj, (existing, replacement) -> existing))
				.values());

		String sequenceName = TableColumnSequences.sequenceOfColumn(QTbNeuroAlterFenot.tbNeuroAlterFenot.coSeqNeuroAlterFenot);
		for (TbNeuroAlterFenot alteracao : afAtualizadas) {
			// A new primary key is drawn per copy; coUnicoAlterFenot is left as in the source row.
			alteracao.setCoSeqNeuroAlterFenot(sqlContext.newQuery().select(SQLExpressions.nextval(sequenceName)).fetchOne());
			alteracao.setCoProntuario(idNewProntuario);
			sqlContext.insert(QTbNeuroAlterFenot.tbNeuroAlterFenot).populate(alteracao).execute();
		}
	}

	/**
	 * Same selection and copy for fator de risco rows grouped by coFatorRiscoDetalhe. Example:
	 * detalhe 3 with latest end dates on day 2 in A and day 5 in B yields only B's rows.
	 */
	public void mergeFatorRisco(Long idNewProntuario, List<Long> coSeqProntuariosForMerge) {
		SimplePath<Void> subQ = Expressions.path(Void.class, "subQ");
		NumberPath<Long> subQ_coFatorRiscoDetalhe = Expressions.numberPath(Long.class, "subQ_coFatorRiscoDetalhe");
		DateTimePath<Timestamp> subQ_dtFim = Expressions.dateTimePath(Timestamp.class, "subQ_dtFim");

		// latest attendance end date per fator de risco detalhe
		SQLQuery<Tuple> subquery = sqlContext
				.subQuery()
				.from(QTbNeuroFatorRisco.tbNeuroFatorRisco)
				.join(QTbNeuroFatorRiscoEvolucao.tbNeuroFatorRiscoEvolucao)
				.on(QTbNeuroFatorRisco.tbNeuroFatorRisco.coUltimoFatorRiscoEvolucao
						.eq(QTbNeuroFatorRiscoEvolucao.tbNeuroFatorRiscoEvolucao.coSeqNeuroFatorRiscoEvol)).join(QTbAtendProf.tbAtendProf)
				.on(QTbNeuroFatorRiscoEvolucao.tbNeuroFatorRiscoEvolucao.coAtendProf.eq(QTbAtendProf.tbAtendProf.coSeqAtendProf))
				.where(QTbNeuroFatorRisco.tbNeuroFatorRisco.coProntuario.in(coSeqProntuariosForMerge))
				.groupBy(QTbNeuroFatorRisco.tbNeuroFatorRisco.coFatorRiscoDetalhe).select(
						QTbNeuroFatorRisco.tbNeuroFatorRisco.coFatorRiscoDetalhe.as(subQ_coFatorRiscoDetalhe),
						QTbAtendProf.tbAtendProf.dtFim.max().as(subQ_dtFim));

		// Keeps rows whose attendance end date equals their detalhe's maximum, then one row per
		// detalhe, unique fator and latest evolution.
		List<TbNeuroFatorRisco> fatoresAtualizados = new ArrayList<>(sqlContext.query().from(QTbNeuroFatorRisco.tbNeuroFatorRisco)
				.join(QTbNeuroFatorRiscoEvolucao.tbNeuroFatorRiscoEvolucao)
				.on(QTbNeuroFatorRisco.tbNeuroFatorRisco.coUltimoFatorRiscoEvolucao
						.eq(QTbNeuroFatorRiscoEvolucao.tbNeuroFatorRiscoEvolucao.coSeqNeuroFatorRiscoEvol)).join(QTbAtendProf.tbAtendProf)
				.on(QTbNeuroFatorRiscoEvolucao.tbNeuroFatorRiscoEvolucao.coAtendProf.eq(QTbAtendProf.tbAtendProf.coSeqAtendProf))
				.join(subquery, subQ)
				.on(QTbAtendProf.tbAtendProf.dtFim.eq(subQ_dtFim)
						.and(QTbNeuroFatorRisco.tbNeuroFatorRisco.coFatorRiscoDetalhe.eq(subQ_coFatorRiscoDetalhe)))
				.where(QTbNeuroFatorRisco.tbNeuroFatorRisco.coProntuario.in(coSeqProntuariosForMerge))
				.select(QTbNeuroFatorRisco.tbNeuroFatorRisco).fetch().stream().collect(Collectors.toMap(
						obj -> obj.getCoFatorRiscoDetalhe() + "|" + obj.getCoUnicoFatorRisco() + "|" + obj.getCoUltimoFatorRiscoEvolucao(),
						obj -> obj, (existing, replacement) -> existing))
				.values());

		String sequenceName = TableColumnSequences.sequenceOfColumn(QTbNeuroFatorRisco.tbNeuroFatorRisco.coSeqNeuroFatorRisco);
		for (TbNeuroFatorRisco fator : fatoresAtualizados) {
			fator.setCoSeqNeuroFatorRisco(sqlContext.newQuery().select(SQLExpressions.nextval(sequenceName)).fetchOne());
			fator.setCoProntuario(idNewProntuario);
			// The insert carries coUnicoFatorRisco and coUltimoFatorRiscoEvolucao unchanged, with
			// only id and prontuario replaced.
			sqlContext.insert(QTbNeuroFatorRisco.tbNeuroFatorRisco).populate(fator).execute();
		}
	}
}
