/*
 * Lists one page of home-visit form ids for a user. It keeps only forms whose professional works
 * in a CNES/INE pair returned by the ACS lotação subquery for that user, and whose visit points to
 * one of the household registration uuids given in the filter. getUuidsFichasVisitaDomiciliar runs
 * baseQuery twice with different origin rules, then merges and filters the rows in memory.
 * sortAndMapUuidsVisitaDomiciliar then cuts out the requested page, and the ids and page count are
 * written into the caller's DataList, which is also returned.
 */
package br.gov.bradebex.esus.pec.business.impl.service.acs;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCdsFichaVisitaDomiciliar;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCdsProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCdsVisitaDomiciliar;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbVisitaDomiciliarAcs;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sync.common.protocol.DataList;
import br.gov.bradebex.esus.sync.common.protocol.filter.cds.FichaVisitaDomiciliarMasterFilterTransport;
import br.ufsc.bridge.pec.model.enums.CdsOrigemEnum;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLQuery;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class FichaVisitaDomiciliarSyncServiceImpl {
	
	@Autowired
	private SQLContext sqlContext;
	
	@Autowired
	private LotacaoACSSyncServiceImpl lotacaoACSSyncService;

	public DataList getUuidsFichasVisitaDomiciliar(long usuarioId, DataList data, FichaVisitaDomiciliarMasterFilterTransport filter) {
		// Forms from any origin other than ANDROID_ACS are taken as they are, with no extra join.
		List<Tuple> visitasOrigemNotAcs = baseQuery(usuarioId, filter)
				.where(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.tpCdsOrigem.ne(CdsOrigemEnum.ANDROID_ACS.getId().longValue()))
				.select(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.coUnicoFicha, QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.dtFicha,
					QTbCdsVisitaDomiciliar.tbCdsVisitaDomiciliar.coUuidOrigemFcd)
				.fetch();

		// Forms from ANDROID_ACS count only if a matching row exists in the ACS visit table,
		// joined on the form's unique code; the inner join drops the rest.
		List<Tuple> visitasOrigemAcsAndHasVisitaAcs =  baseQuery(usuarioId, filter)
				.join(QTbVisitaDomiciliarAcs.tbVisitaDomiciliarAcs).on(QTbVisitaDomiciliarAcs.tbVisitaDomiciliarAcs.coUnicoVisitaDomiciliar.eq(
					QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.coUnicoFicha))
				.where(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.tpCdsOrigem.eq(CdsOrigemEnum.ANDROID_ACS.getId().longValue()))
				.select(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.coUnicoFicha, QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.dtFicha,
					QTbCdsVisitaDomiciliar.tbCdsVisitaDomiciliar.coUuidOrigemFcd)
				.fetch();

		// The household filter runs in Java rather than in SQL, so every row matching the base
		// query is loaded first; collecting into a set merges equal tuples.
		Set<Tuple> visitasComDomicilios = Stream
				.concat(visitasOrigemNotAcs.stream(), visitasOrigemAcsAndHasVisitaAcs.stream())
				.filter(t ->
						filter.getUuidsCadastroDomiciliar().contains(
								t.get(QTbCdsVisitaDomiciliar.tbCdsVisitaDomiciliar.coUuidOrigemFcd)))
				.collect(Collectors.toSet());

		// The size is taken over the whole filtered set before paging, so the page count reflects
		// all matches, not just the returned page.
		int uuidsSize = visitasComDomicilios.size();

		Set<String> uuids = sortAndMapUuidsVisitaDomiciliar(visitasComDomicilios, data.getPage());

		data.setIds(uuids);
		// Ceiling division by the 1000-row page size: 2500 ids give 2 + 1 = 3 pages, 2000 give
		// exactly 2, and 0 gives 0.
		data.setPageCount(uuidsSize / 1000 + ((uuidsSize % 1000) > 0 ? 1 : 0));

		return data;
	}

	/**
	 * Orders rows by form date, newest first, then keeps the slice for the 1-based page number:
	 * page 3 skips 2000 rows and keeps up to 1000, so 2500 rows leave 500. Only each row's form
	 * unique code is kept.
	 */
	private Set<String> sortAndMapUuidsVisitaDomiciliar(Set<Tuple> allUuidsTuple, int page) {
			return allUuidsTuple.stream()
					.sorted((a, b) -> {
						java.sql.Timestamp dateA = a.get(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.dtFicha);
						java.sql.Timestamp dateB = b.get(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.dtFicha);
						assert dateB != null;
						return dateB.compareTo(dateA);
					})
					.skip(1000L * (page - 1))
					.limit(1000)
					.map(tuple -> tuple.get(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.coUnicoFicha))
					.collect(Collectors.toSet());
	}

	/**
	 * Builds the shared joins: form to visit, form to professional, and professional to the user's
	 * CNES/INE subquery, keeping only visits that carry a household origin uuid. Each caller adds
	 * its own where, join and select to the returned query.
	 */
	private SQLQuery<?> baseQuery(long usuarioId, FichaVisitaDomiciliarMasterFilterTransport filter) {
		SQLQuery<?> query = sqlContext.query()
				.from(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar)
				.join(QTbCdsVisitaDomiciliar.tbCdsVisitaDomiciliar)
				.on(QTbCdsVisitaDomiciliar.tbCdsVisitaDomiciliar.coCdsFichaVisitaDomiciliar.eq(
						QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.coSeqCdsFichaVisitaDom))
				.join(QTbCdsProf.tbCdsProf).on(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.coCdsProf.eq(
						QTbCdsProf.tbCdsProf.coSeqCdsProf))
				.join(lotacaoACSSyncService.cnesIneSubQuery(usuarioId), LotacaoACSSyncServiceImpl.cnesIne)
				.on(QTbCdsProf.tbCdsProf.nuCnes.eq(LotacaoACSSyncServiceImpl.nuCnes)
						.and(QTbCdsProf.tbCdsProf.nuIne.eq(LotacaoACSSyncServiceImpl.nuIne)))
				.where(QTbCdsVisitaDomiciliar.tbCdsVisitaDomiciliar.coUuidOrigemFcd.isNotNull());

		if (filter != null && filter.getDataFicha() != null) {
			// The filter date becomes a Timestamp so it can be compared with dtFicha; forms on or
			// after that instant are kept.
			java.sql.Timestamp dataFichaTimestamp = new java.sql.Timestamp(filter.getDataFicha().getTime());
			query.where(QTbCdsFichaVisitaDomiciliar.tbCdsFichaVisitaDomiciliar.dtFicha.goe(dataFichaTimestamp));
		}

		return query;
	}

}
