/*
 * Loads from the DW a citizen's applications, identified by CPF and the CNS list, restricted to
 * the immunobiologicals present in a given collection of rows. The identifiers in that collection
 * become an IN filter. Each returned row carries immunobiological, dose and strategy identifiers
 * converted from DW text to Long, plus the registration date.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import br.gov.bradebex.esus.pec.business.impl.converter.DateSqlToDateUtilSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.StringToLongSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.user.utils.VacinacaoQueryCommandUtil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimDoseImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimEstrategiaVacinacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTempo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatVacinacaoVacina;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.user.vacinacao.listing.MVacinacaoDoseRowItem;
import br.gov.bradebex.esus.user.vacinacao.listing.VacinacaoDoseRowItem;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LoadVacinasAplicadasDwQuery {

	private final SQLContext sqlContext;

	public LoadVacinasAplicadasDwQuery(SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	public List<VacinacaoDoseRowItem> list(String cpf, List<String> allCns, List<VacinacaoDoseRowItem> inCollection) {
		
		// DW identifiers are text, so each Long id is turned into a string to match
		// nuIdentificador. The set drops duplicates; for example, three input rows for the same
		// vaccine yield one filter value.
		Set<String> idsImuno = new HashSet<String>(inCollection.size());
		for (VacinacaoDoseRowItem vacina : inCollection) {
			idsImuno.add(vacina.getImunobiologicoId().toString());
		}
		MVacinacaoDoseRowItem meta = MVacinacaoDoseRowItem.meta;
		
		Select<VacinacaoDoseRowItem> select = new Select<VacinacaoDoseRowItem>(VacinacaoDoseRowItem.class);
		// Each textual DW identifier is converted back to Long, so the row fields hold the same
		// type as the ids taken from the input collection.
		select.as(QTbDimImunobiologico.tbDimImunobiologico.nuIdentificador, meta.imunobiologicoId, new StringToLongSelectionConverter());
		select.as(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.nuIdentificador, meta.doseId, new StringToLongSelectionConverter());
		select.as(QTbDimTempo.tbDimTempo.dtRegistro, meta.dataAplicacao, new DateSqlToDateUtilSelectionConverter());
		select.as(QTbDimEstrategiaVacinacao.tbDimEstrategiaVacinacao.nuIdentificador, meta.estrategiaId, new StringToLongSelectionConverter());
		
		SQLQuery<VacinacaoDoseRowItem> query = sqlContext.newQuery().select(select);
		VacinacaoQueryCommandUtil.configBaseQueryToDw(query);
		
		// These joins add the dose, time and strategy dimensions that the select and grouping
		// read, keyed from the fact table's foreign columns.
		query.join(QTbDimDoseImunobiologico.tbDimDoseImunobiologico)
			.on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimDoseImunobiologico.eq(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.coSeqDimDoseImunobiologico));
		query.join(QTbDimTempo.tbDimTempo)
			.on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimTempo.eq(QTbDimTempo.tbDimTempo.coSeqDimTempo));
		query.join(QTbDimEstrategiaVacinacao.tbDimEstrategiaVacinacao)
			.on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimEstrategiaVacinacao.eq(QTbDimEstrategiaVacinacao.tbDimEstrategiaVacinacao.coSeqDimEstrategiaVacnacao));
		query.where(VacinacaoQueryCommandUtil.whereAllDosesCidadaoFromDw(cpf, allCns));
		query.where(QTbDimImunobiologico.tbDimImunobiologico.nuIdentificador.in(idsImuno));
		// Grouping on exactly the four selected columns collapses repeated fact rows into one row
		// per immunobiological, dose, date and strategy; no ordering is applied.
		query.groupBy(QTbDimImunobiologico.tbDimImunobiologico.nuIdentificador /*imuno id*/,
					  QTbDimDoseImunobiologico.tbDimDoseImunobiologico.nuIdentificador /*dose id*/,
					  QTbDimTempo.tbDimTempo.dtRegistro /*data aplicação*/, 
					  QTbDimEstrategiaVacinacao.tbDimEstrategiaVacinacao.nuIdentificador /*estrategia id*/);
		
		return query.fetch();
	}

}
