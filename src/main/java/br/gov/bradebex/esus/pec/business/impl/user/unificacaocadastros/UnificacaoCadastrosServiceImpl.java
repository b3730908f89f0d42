package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadao.tbCidadao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadaoGrupo.tbCidadaoGrupo;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario.tbProntuario;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.sql.query.SQLContext;

/**
 * Reads the groups of unified citizens: a master citizen and the citizens merged into it, whose records
 * share one record group.
 */
@Service
public class UnificacaoCadastrosServiceImpl {

	private final SQLContext sqlContext;

	public UnificacaoCadastrosServiceImpl(final SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	/**
	 * The CNS of the master citizen and of every citizen unified under it, each once; the list may be changed.
	 */
	public List<String> getAllCnsCidadaoGrupoByIdCidadaoMaster(final Long idCidadaoMaster) {
		return new ArrayList<>(sqlContext.query().from(tbCidadao)
				.where(tbCidadao.coSeqCidadao.eq(idCidadaoMaster)
						.or(tbCidadao.coSeqCidadao.in(sqlContext.subQuery().from(tbCidadaoGrupo)
								.where(tbCidadaoGrupo.coCidadaoMaster.eq(idCidadaoMaster)).select(tbCidadaoGrupo.coCidadao))),
						tbCidadao.nuCns.isNotNull())
				.select(tbCidadao.nuCns).distinct().fetch());
	}

	/**
	 * The ids of every record in the record group of the citizen's record.
	 */
	public List<Long> loadAllProntuarioIdByGrupo(final Long idCidadao) {
		final QTbProntuario prontuarioCidadao = new QTbProntuario("prontuario_cidadao");
		return new ArrayList<>(sqlContext.query().from(tbProntuario)
				.where(tbProntuario.coProntuarioGrupo.in(sqlContext.subQuery().from(prontuarioCidadao)
						.where(prontuarioCidadao.coCidadao.eq(idCidadao)).select(prontuarioCidadao.coProntuarioGrupo)))
				.select(tbProntuario.coSeqProntuario).orderBy(tbProntuario.coSeqProntuario.asc()).fetch());
	}
}
