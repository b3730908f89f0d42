/*
 * Loads from the PEC tables every application recorded in a prontuario group for the
 * immunobiologicals found in a given collection of rows. It gathers their ids into a set for an IN
 * filter and joins vacinação to prontuario, professional attendance and registro. It returns date,
 * immunobiological, dose and strategy ids with duplicate rows removed.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import br.gov.bradebex.esus.pec.business.impl.converter.TimestampToDateSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtendProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRegistroVacinacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbVacinacao;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.user.vacinacao.listing.MVacinacaoDoseRowItem;
import br.gov.bradebex.esus.user.vacinacao.listing.VacinacaoDoseRowItem;
import br.ufsc.bridge.pec.model.enums.TipoRegistroVacinacaoDbEnum;
import br.ufsc.bridge.querydsl.selection.Select;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoadVacinasAplicadasPecQuery {

	private final SQLContext sqlContext;

	public LoadVacinasAplicadasPecQuery(SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	public List<VacinacaoDoseRowItem> list(Long idProntuario, List<VacinacaoDoseRowItem> inCollection) {
		
		// The ids are used as Long directly, matching coImunobiologico, and repeated ids collapse
		// in the set.
		Set<Long> idsImuno = new HashSet<Long>(inCollection.size());
		for (VacinacaoDoseRowItem vacina : inCollection) {
			idsImuno.add(vacina.getImunobiologicoId());
		}
		MVacinacaoDoseRowItem meta = MVacinacaoDoseRowItem.meta;
		
		Select<VacinacaoDoseRowItem> select = new Select<VacinacaoDoseRowItem>(VacinacaoDoseRowItem.class);
		// Here the date comes from a timestamp column and is converted by
		// TimestampToDateSelectionConverter, while the DW query reads a SQL date.
		select.as(QTbRegistroVacinacao.tbRegistroVacinacao.dtAplicacao, meta.dataAplicacao, new TimestampToDateSelectionConverter());
		select.as(QTbRegistroVacinacao.tbRegistroVacinacao.coImunobiologico, meta.imunobiologicoId);
		select.as(QTbRegistroVacinacao.tbRegistroVacinacao.coDoseImunobiologico, meta.doseId);
		select.as(QTbRegistroVacinacao.tbRegistroVacinacao.coEstrategiaVacinacao, meta.estrategiaId);
		
		// The inner join to tbAtendProf keeps only vaccinations linked to a professional
		// attendance. distinct collapses registros with identical date, immunobiological, dose and
		// strategy, and no order is imposed on the result.
		return sqlContext.newQuery()
			.from(QTbVacinacao.tbVacinacao)
			.innerJoin(QTbProntuario.tbProntuario)
				.on(QTbVacinacao.tbVacinacao.coProntuario.eq(QTbProntuario.tbProntuario.coSeqProntuario))
			.innerJoin(QTbAtendProf.tbAtendProf)
				.on(QTbAtendProf.tbAtendProf.coSeqAtendProf.eq(QTbVacinacao.tbVacinacao.coAtendProf))
			.innerJoin(QTbRegistroVacinacao.tbRegistroVacinacao)
				.on(QTbVacinacao.tbVacinacao.coSeqVacinacao.eq(QTbRegistroVacinacao.tbRegistroVacinacao.coVacinacao))
			
			.where(QTbProntuario.tbProntuario.coProntuarioGrupo.eq(idProntuario)).where(QTbRegistroVacinacao.tbRegistroVacinacao.coTipoRegistroVacinacao.eq(TipoRegistroVacinacaoDbEnum.APLICACAO.getId()))
			.where(QTbRegistroVacinacao.tbRegistroVacinacao.coImunobiologico.in(idsImuno))
			.distinct().select(select)
			.fetch();
	}

}
