/*
 * Fetches a citizen's three most recent vaccine applications from two sources. One source is the
 * record tables reached through the prontuario group. The other is the DW fact and dimension
 * tables, used only when a CPF or CNS is known. Each source is queried separately with its own
 * limit of three, and both map onto VacinacaoDoseRowItem with dataAplicacao as the shared field.
 * When both return rows, the rows are merged and cut back to three by date.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import br.gov.bradebex.esus.pec.business.impl.converter.DateSqlToDateUtilSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TimestampToDateSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.user.utils.VacinacaoQueryCommandUtil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimDoseImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTempo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDoseImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatVacinacaoVacina;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRegistroVacinacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbVacinacao;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.user.vacinacao.listing.MVacinacaoDoseRowItem;
import br.gov.bradebex.esus.user.vacinacao.listing.VacinacaoDoseRowItem;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaFilter;
import br.ufsc.bridge.pec.model.enums.TipoRegistroVacinacaoDbEnum;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;

public class LoadUltimasTresVacinasAplicadasInPecAndDwQuery {

	private final SQLContext sqlContext;
	
	public LoadUltimasTresVacinasAplicadasInPecAndDwQuery(SQLContext sqlContext) {
		super();
		this.sqlContext = sqlContext;
	}

	/**
	 * The result depends on which sources returned rows. If only PEC or only DW has rows, that
	 * list is returned unchanged, and if both do, they go to the merge. If a CPF or CNS is present
	 * but neither source has rows, the method returns null rather than an empty list. Without CPF
	 * or CNS the DW is never queried, and the PEC list is returned as fetched, even when empty.
	 */
	public List<VacinacaoDoseRowItem> execute(VacinacaoUltimaVacinaFilter seletor) {
		List<VacinacaoDoseRowItem> vacinasAplicadasPec = this.loadUltimasTresAplicacoesPec(seletor.getIdProntuario());
		
		if (seletor.hasCpfOrCnsCidadao()) {
			
			List<VacinacaoDoseRowItem> vacinasAplicadasDw = this.loadUltimasTresVacinasDw(seletor.getCpfCidadao(), seletor.getAllCnsCidadao());
			
			if (CollectionUtils.isNotEmpty(vacinasAplicadasPec) && CollectionUtils.isEmpty(vacinasAplicadasDw)) {
				return vacinasAplicadasPec;
			} else if (CollectionUtils.isEmpty(vacinasAplicadasPec) && CollectionUtils.isNotEmpty(vacinasAplicadasDw)) {
				return vacinasAplicadasDw;
			} else if (CollectionUtils.isNotEmpty(vacinasAplicadasPec) && CollectionUtils.isNotEmpty(vacinasAplicadasPec)) {
				return this.ordenarUltimasVacinasAplicadas(vacinasAplicadasPec, vacinasAplicadasDw);
			}
			return null;
		} 
		return vacinasAplicadasPec;
	}
	
	/**
	 * DW rows carry only the name, date and dose description; dataAprazamento stays unset, unlike
	 * in the PEC rows.
	 */
	private List<VacinacaoDoseRowItem> loadUltimasTresVacinasDw(String cpf, List<String> allCns) {
		MVacinacaoDoseRowItem meta = MVacinacaoDoseRowItem.meta;
		Select<VacinacaoDoseRowItem> select = new Select<VacinacaoDoseRowItem>(VacinacaoDoseRowItem.class);
		select.as(QTbDimImunobiologico.tbDimImunobiologico.noImunobiologico, meta.descricaoImunobiologico);
		select.as(QTbDimTempo.tbDimTempo.dtRegistro, meta.dataAplicacao, new DateSqlToDateUtilSelectionConverter());
		select.as(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.noApresentacaoDose, meta.descricaoImunobiologicoDose);
		
		SQLQuery<VacinacaoDoseRowItem> query = this.sqlContext.newQuery().select(select);
		// The joins and ordering below refer to fact and time columns, so they rely on the base
		// configuration applied here first.
		VacinacaoQueryCommandUtil.configBaseQueryToDw(query);
		
		query.join(QTbDimDoseImunobiologico.tbDimDoseImunobiologico)
			.on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimDoseImunobiologico.eq(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.coSeqDimDoseImunobiologico));
		
		query.join(QTbDimTempo.tbDimTempo)
			.on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimTempo.eq(QTbDimTempo.tbDimTempo.coSeqDimTempo));
		
		query.where(VacinacaoQueryCommandUtil.whereAllDosesCidadaoFromDw(cpf, allCns));
		// Newest registration date comes first, so limit(3) keeps the three latest; rows sharing a
		// date have no tie-break.
		query.orderBy(QTbDimTempo.tbDimTempo.dtRegistro.desc());
		return query.limit(3).fetch();
	}
	
	/**
	 * Matching on coProntuarioGrupo counts applications from every prontuario in the group, and
	 * only registros of type APLICACAO are kept.
	 */
	private List<VacinacaoDoseRowItem> loadUltimasTresAplicacoesPec(Long idProntuario){
		MVacinacaoDoseRowItem meta = MVacinacaoDoseRowItem.meta;
		
		Select<VacinacaoDoseRowItem> select = new Select<VacinacaoDoseRowItem>(VacinacaoDoseRowItem.class);
		select.as(QTbRegistroVacinacao.tbRegistroVacinacao.dtAplicacao, meta.dataAplicacao, new TimestampToDateSelectionConverter());
		select.as(QTbRegistroVacinacao.tbRegistroVacinacao.dtAprazamento, meta.dataAprazamento, new DateSqlToDateUtilSelectionConverter());
		select.as(QTbImunobiologico.tbImunobiologico.noImunobiologico, meta.descricaoImunobiologico);
		select.as(QTbDoseImunobiologico.tbDoseImunobiologico.noApresentacaoDose, meta.descricaoImunobiologicoDose);
		
		// Ordering by dtAplicacao and then coSeqRegistroVacinacao, both descending, fixes which
		// rows survive limit(3) when several applications share a timestamp.
		return this.sqlContext.newQuery()
	    		.from(QTbVacinacao.tbVacinacao)
    			.innerJoin(QTbProntuario.tbProntuario)
    				.on(QTbVacinacao.tbVacinacao.coProntuario.eq(QTbProntuario.tbProntuario.coSeqProntuario))
		    	.innerJoin(QTbRegistroVacinacao.tbRegistroVacinacao)
		    		.on(QTbVacinacao.tbVacinacao.coSeqVacinacao.eq(QTbRegistroVacinacao.tbRegistroVacinacao.coVacinacao))
	    		.innerJoin(QTbImunobiologico.tbImunobiologico)
	    			.on(QTbRegistroVacinacao.tbRegistroVacinacao.coImunobiologico.eq(QTbImunobiologico.tbImunobiologico.coImunobiologico))
    			.innerJoin(QTbDoseImunobiologico.tbDoseImunobiologico)
    				.on(QTbRegistroVacinacao.tbRegistroVacinacao.coDoseImunobiologico.eq(QTbDoseImunobiologico.tbDoseImunobiologico.coDoseImunobiologico))
    			.where(QTbProntuario.tbProntuario.coProntuarioGrupo.eq(idProntuario)
	    					.and(QTbRegistroVacinacao.tbRegistroVacinacao.coTipoRegistroVacinacao.eq(TipoRegistroVacinacaoDbEnum.APLICACAO.getId())))
	    		.orderBy(QTbRegistroVacinacao.tbRegistroVacinacao.dtAplicacao.desc())
	    		.orderBy(QTbRegistroVacinacao.tbRegistroVacinacao.coSeqRegistroVacinacao.desc())
	    		.limit(3)
				.select(select)
				.fetch();
	}
	
	/**
	 * Sorts the union newest first by dataAplicacao and keeps at most three. For example, 3 PEC
	 * rows and 2 DW rows give 5 sorted rows, of which the first 3 are returned, while 1 and 1 give
	 * both rows.
	 */
	private List<VacinacaoDoseRowItem> ordenarUltimasVacinasAplicadas(List<VacinacaoDoseRowItem> vacinasPec, List<VacinacaoDoseRowItem> vacinasDw){
		List<VacinacaoDoseRowItem> vacinasPecDw = Stream.concat(
				vacinasPec.stream(),
				vacinasDw.stream())
				.sorted((o1, o2) -> o2.getDataAplicacao().compareTo(o1.getDataAplicacao()))
				.collect(Collectors.toList());
		
		// subList returns a view of the freshly collected list limited to its first three
		// elements.
		if(vacinasPecDw.size() >= 3) {
			return vacinasPecDw.subList(0, 3);
		}
		return vacinasPecDw;
	}
}
