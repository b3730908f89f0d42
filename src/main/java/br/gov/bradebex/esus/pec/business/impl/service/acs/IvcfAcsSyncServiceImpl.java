/*
 * Looks up the latest IVCF result for each citizen in a set of citizen uuids and returns it keyed
 * by uuid. getQuery joins the citizen to its PEC fact row, its elderly-care follow-up and the IVCF
 * that follow-up marks as latest. It also joins that IVCF's professional, health unit, CBO and
 * optional team, and orders rows by result date descending. getSelect maps those columns onto
 * UltimoIvcfCidadaoSyncDTO, and getIvcfs fetches the rows and folds them into a map, relying on
 * that ordering.
 */
package br.gov.bradebex.esus.pec.business.impl.service.acs;

import br.gov.bradebex.esus.pec.business.impl.converter.IntegerToBooleanSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TimestampToDateSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCbo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimEquipe;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProfissional;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatCidadaoPec;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatIvcf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatOpAcompanhamentoIdosa;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.syncserver.common.api.MUltimoIvcfCidadaoSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.UltimoIvcfCidadaoSyncDTO;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class IvcfAcsSyncServiceImpl {

	@Autowired
	private SQLContext context;

	/**
	 * When a uuid appears in more than one row, the merge function keeps the value already in the
	 * map, which is the first row seen. Because rows arrive by dtResultado descending, that is the
	 * latest result: for rows with result times t2 > t1, t2 comes first and its DTO stays.
	 */
	public Map<String,UltimoIvcfCidadaoSyncDTO> getIvcfs(Set<String> uuids) {
		return getQuery(uuids).select(getSelect()).fetch().stream()
		.collect(Collectors.toMap(UltimoIvcfCidadaoSyncDTO::getUuidCidadao,
				dto -> dto, (maisRecente, old) -> maisRecente));//sempre atualiza com o mais recente que vem no resultado ordenado pela data desc
	}

	/**
	 * Inner joins drop any citizen lacking a PEC fact row, a follow-up row, or an IVCF with
	 * professional, unit and CBO; such uuids are simply absent from the returned map. The IVCF is
	 * reached through the follow-up's ultimoCoFatIvcf column, not by scanning all of the citizen's
	 * IVCF rows.
	 */
	private SQLQuery<?> getQuery(Set<String> uuids) {
		return context.query().from(QTbCidadao.tbCidadao)
		.join(QTbFatCidadaoPec.tbFatCidadaoPec)
		.on(QTbFatCidadaoPec.tbFatCidadaoPec.coCidadao.eq(QTbCidadao.tbCidadao.coSeqCidadao))
		.join(QTbFatOpAcompanhamentoIdosa.tbFatOpAcompanhamentoIdosa)
		.on(QTbFatOpAcompanhamentoIdosa.tbFatOpAcompanhamentoIdosa.coFatCidadaoPec
				.eq(QTbFatCidadaoPec.tbFatCidadaoPec.coSeqFatCidadaoPec))
		.join(QTbFatIvcf.tbFatIvcf)
		.on(QTbFatOpAcompanhamentoIdosa.tbFatOpAcompanhamentoIdosa.ultimoCoFatIvcf
				.eq(QTbFatIvcf.tbFatIvcf.coSeqFatIvcf))
		.join(QTbDimProfissional.tbDimProfissional)
		.on(QTbFatIvcf.tbFatIvcf.coDimProfissional.eq(QTbDimProfissional.tbDimProfissional.coSeqDimProfissional))
		.join(QTbDimUnidadeSaude.tbDimUnidadeSaude)
		.on(QTbFatIvcf.tbFatIvcf.coDimUnidadeSaude.eq(QTbDimUnidadeSaude.tbDimUnidadeSaude.coSeqDimUnidadeSaude))
		.join(QTbDimCbo.tbDimCbo)
		.on(QTbFatIvcf.tbFatIvcf.coDimCbo.eq(QTbDimCbo.tbDimCbo.coSeqDimCbo))
		.leftJoin(QTbDimEquipe.tbDimEquipe)
		.on(QTbFatIvcf.tbFatIvcf.coDimEquipe.eq(QTbDimEquipe.tbDimEquipe.coSeqDimEquipe))
		.where(QTbCidadao.tbCidadao.coUnicoCidadao.in(uuids))
		.orderBy(QTbFatIvcf.tbFatIvcf.dtResultado.desc());
	}

	private Select<UltimoIvcfCidadaoSyncDTO> getSelect() {
		MUltimoIvcfCidadaoSyncDTO meta = MUltimoIvcfCidadaoSyncDTO.meta;
		Select<UltimoIvcfCidadaoSyncDTO> select = new Select<>(UltimoIvcfCidadaoSyncDTO.class);
		// One converter instance is shared by all thirteen flag columns below, each turning an
		// integer column into a boolean field of the nested ivcf object.
		IntegerToBooleanSelectionConverter integerToBooleanSelectionConverter = new IntegerToBooleanSelectionConverter();
		select.as(QTbFatIvcf.tbFatIvcf.nuResultado, meta.ivcf().resultado);
		select.as(QTbFatIvcf.tbFatIvcf.stSgIdade, meta.ivcf().hasSgIdade, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgPercepcaoSaude, meta.ivcf().hasSgPercepcaoSaude, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgAvdInstrumental, meta.ivcf().hasSgAvdInstrumental, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgAvdBasica, meta.ivcf().hasSgAvdBasica, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgCognicao, meta.ivcf().hasSgCognicao, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgHumor, meta.ivcf().hasSgHumor, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgAlcancePreensaoPinca, meta.ivcf().hasSgAlcancePreensaoPinca, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgCapAerobicaMuscular, meta.ivcf().hasSgCapAerobicaMuscular, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgMarcha, meta.ivcf().hasSgMarcha, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgContinencia, meta.ivcf().hasSgContinencia, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgVisao, meta.ivcf().hasSgVisao, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgAudicao, meta.ivcf().hasSgAudicao, integerToBooleanSelectionConverter);
		select.as(QTbFatIvcf.tbFatIvcf.stSgComorbidade, meta.ivcf().hasSgComorbidade, integerToBooleanSelectionConverter);
		// The result timestamp is converted to a Date for dataResultado; the same column drives
		// the ordering in getQuery.
		select.as(QTbFatIvcf.tbFatIvcf.dtResultado, meta.ivcf().dataResultado, new TimestampToDateSelectionConverter());
		select.as(QTbDimProfissional.tbDimProfissional.nuCns, meta.cnsProfissional);
		select.as(QTbDimProfissional.tbDimProfissional.noProfissional, meta.nomeProfissional);
		select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.nuCnes, meta.cnesUnidadeSaude);
		// The team table is left-joined, so ineEquipe can be null when the IVCF has no team,
		// unlike the fields from inner-joined tables.
		select.as(QTbDimEquipe.tbDimEquipe.nuIne, meta.ineEquipe);
		select.as(QTbDimCbo.tbDimCbo.nuCbo, meta.cbo2002Profissional);
		// The citizen uuid is selected as well because getIvcfs uses it as the map key.
		select.as(QTbCidadao.tbCidadao.coUnicoCidadao, meta.uuidCidadao);
		return select;
	}

}
