package br.gov.bradebex.esus.user.services;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario.tbProntuario;

import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import br.gov.bradebex.esus.sql.query.SQLContext;

@Service
@Transactional(readOnly = true)
public class ProntuarioServiceImpl {

	private final SQLContext sqlContext;

	public ProntuarioServiceImpl(SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	/**
	 * The ids of the records of a record group: those whose group is the given record.
	 */
	public List<Long> loadProntuariosIdByGrupoId(Long prontuarioGrupoId) {
		return sqlContext.newQuery().select(tbProntuario.coSeqProntuario).from(tbProntuario)
				.where(tbProntuario.coProntuarioGrupo.eq(prontuarioGrupoId)).fetch();
	}
}
