package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadao.tbCidadao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadaoGrupo.tbCidadaoGrupo;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import com.querydsl.sql.SQLExpressions;

import br.gov.bradebex.esus.sql.query.SQLContext;

@Service
@Transactional(readOnly = true)
public class UnificacaoCadastrosServiceImpl {

	private final SQLContext sqlContext;

	public UnificacaoCadastrosServiceImpl(SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	/**
	 * Every CNS of the citizens unified under this master, the master's own included; the caller may add to
	 * the list.
	 */
	public List<String> getAllCnsCidadaoGrupoByIdCidadaoMaster(Long cidadaoId) {
		return new ArrayList<>(sqlContext.newQuery().from(tbCidadao)
				.where(tbCidadao.nuCns.isNotNull(), tbCidadao.coSeqCidadao.eq(cidadaoId).or(tbCidadao.coSeqCidadao.in(
						SQLExpressions.select(tbCidadaoGrupo.coCidadao).from(tbCidadaoGrupo).where(tbCidadaoGrupo.coCidadaoMaster.eq(cidadaoId)))))
				.select(tbCidadao.nuCns).distinct().fetch());
	}
}
