/*
 * Joins several prontuarios into the group headed by a master prontuario and records when each one
 * joined. updateProntuarioGrupo first points the group column of the master and of every listed
 * prontuario at the master. It then writes one history row per listed prontuario, all with the
 * same timestamp. selecionaSubGruposProntuario lists the prontuarios whose group is any of the
 * given ids, so callers can find members of groups being merged.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuarioGrupoHistorico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbProntuarioGrupoHistorico;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.QueryDslSqlHelper;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.SQLInsertWrapper;

import com.querydsl.sql.dml.DefaultMapper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ProntuarioGrupoServiceImpl {

	@Autowired SQLContext sqlContext;

	/**
	 * Both steps share the caller's transaction, so a failure in the history inserts also undoes
	 * the group update.
	 */
	public void updateProntuarioGrupo(Long coSeqProntuarioMaster,
			Collection<Long> coSeqProntuariosToUpdate) {
		atualizaGrupoProntuarios(coSeqProntuarioMaster, coSeqProntuariosToUpdate);
		createProntuarioGrupoHistorico(coSeqProntuarioMaster, coSeqProntuariosToUpdate);
	}
	
	/**
	 * An empty input collection gives an IN with no values, so no ids are returned.
	 */
	public List<Long> selecionaSubGruposProntuario(Collection<Long> coSeqProntuarios) {
		return sqlContext.newQuery()
				.from(QTbProntuario.tbProntuario)
				.where(QTbProntuario.tbProntuario.coProntuarioGrupo.in(coSeqProntuarios))
				.select(QTbProntuario.tbProntuario.coSeqProntuario)
				.fetch();
	}
	
	/**
	 * Only the listed prontuarios get history rows; the master is not added to this list, so it
	 * gets none.
	 */
	private void createProntuarioGrupoHistorico(Long coSeqProntuarioMaster,
			Collection<Long> coSeqProntuarios) {
		List<Long> coSeqs = new ArrayList<Long>(coSeqProntuarios.size() + 1);
		coSeqs.addAll(coSeqProntuarios);

		// One timestamp is taken before the loop, so every history row of a single unification
		// carries the same date.
		Timestamp dataUnificacao = new Timestamp(new Date().getTime());
		for (Long coSeqProntuario : coSeqs) {
			TbProntuarioGrupoHistorico prontuarioGrupoHistorico = new TbProntuarioGrupoHistorico();
			prontuarioGrupoHistorico.setCoProntuario(coSeqProntuario);
			prontuarioGrupoHistorico.setCoProntuarioGrupo(coSeqProntuarioMaster);
			prontuarioGrupoHistorico.setDtUnificacao(dataUnificacao);

			SQLInsertWrapper insert = sqlContext.insert(QTbProntuarioGrupoHistorico.tbProntuarioGrupoHistorico);
			// Null-valued fields are bound as nulls instead of being left out of the insert column
			// list.
			insert.populate(prontuarioGrupoHistorico, DefaultMapper.WITH_NULL_BINDINGS);
			// The key is set to the sequence's next value inside the insert statement itself, so
			// no separate nextval query is run.
			insert.set(QTbProntuarioGrupoHistorico.tbProntuarioGrupoHistorico.coSeqProntuarioGrpoHstrco,
			         QueryDslSqlHelper.nextValue(TableColumnSequences
			        		.sequenceOfColumn(QTbProntuarioGrupoHistorico.tbProntuarioGrupoHistorico.coSeqProntuarioGrpoHstrco))
			         );
			insert.execute();
		}
	}

	private void atualizaGrupoProntuarios(Long coSeqProntuarioMaster,
			Collection<Long> coSeqProntuarios) {
		// The master is added to the list so the head of the group points at itself, as its
		// members do.
		List<Long> coSeqs = new ArrayList<Long>(coSeqProntuarios.size() + 1);
		coSeqs.add(coSeqProntuarioMaster);
		coSeqs.addAll(coSeqProntuarios);
		
		sqlContext.update(QTbProntuario.tbProntuario)
				.where(QTbProntuario.tbProntuario.coSeqProntuario.in(coSeqs))
				.set(QTbProntuario.tbProntuario.coProntuarioGrupo, coSeqProntuarioMaster)
				.execute();
	}

}
