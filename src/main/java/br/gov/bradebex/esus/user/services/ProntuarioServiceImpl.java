/*
 * Answers two read-only questions about clinical records with SQL queries built through the
 * injected SQLContext: whether a record holds an active pre-natal problem, and which records
 * belong to a record group. Each method builds a fresh query per call and keeps no state beyond
 * the context.
 */
package br.gov.bradebex.esus.user.services;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCiap.tbCiap;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProblema.tbProblema;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProblemaEvolucao.tbProblemaEvolucao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario.tbProntuario;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import br.gov.bradebex.esus.atendimento.prenatal.TipoPreNatal;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.ufsc.bridge.pec.model.enums.SituacaoProblemaEnum;

/**
 * Every public method runs in a read-only transaction set by the class-level annotation.
 */
@Service
@Transactional(readOnly = true)
public class ProntuarioServiceImpl {

	private final SQLContext sqlContext;

	public ProntuarioServiceImpl(SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	/**
	 * Pregnant: the record has a pre-natal problem (CIAP W78) whose last evolution is active.
	 */
	public boolean isGestante(Long idProntuario) {
		// Only the problem's last evolution is joined, so an earlier active evolution does not
		// count. fetchFirst gives the first matching id or null, and any row means pregnant.
		return sqlContext.newQuery().from(tbProblema)
				.join(tbCiap).on(tbCiap.coSeqCiap.eq(tbProblema.coCiap))
				.join(tbProblemaEvolucao).on(tbProblemaEvolucao.coSeqProblemaEvolucao.eq(tbProblema.coUltimoProblemaEvolucao))
				.where(tbProblema.coProntuario.eq(idProntuario), tbCiap.coCiap.eq(TipoPreNatal.CIAP_W78),
						tbProblemaEvolucao.coSituacaoProblema.eq(SituacaoProblemaEnum.ATIVO.getId()))
				.select(tbProblema.coSeqProblema).fetchFirst() != null;
	}

	/**
	 * The ids of the records of a record group: those whose group is the given record.
	 */
	public List<Long> loadProntuariosIdByGrupoId(Long prontuarioGrupoId) {
		// An empty list when no record names the group.
		return sqlContext.newQuery().select(tbProntuario.coSeqProntuario).from(tbProntuario)
				.where(tbProntuario.coProntuarioGrupo.eq(prontuarioGrupoId)).fetch();
	}
}
