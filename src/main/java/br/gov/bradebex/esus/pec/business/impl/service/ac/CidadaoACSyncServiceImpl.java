/*
 * Supplies the AC sync with citizen uuids and citizen row items. getUuidsCidadaos joins citizens
 * to their groups through the link table and keeps only groups whose CNES is among the units that
 * UuidsUbsUsuarioPossuiLotacaoQuery returns for the user. getCidadaos loads the row-item fields
 * through the DAO's query factory, and getCidadao reuses it for a single uuid.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlGrupoAtivColCidadao.rlGrupoAtivColCidadao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadaoGrupoAtivCol.tbCidadaoGrupoAtivCol;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbGrupoAtivCol.tbGrupoAtivCol;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import com.querydsl.sql.SQLQuery;

import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QCidadaoGrupoAtividadeColetiva;
import br.gov.bradebex.esus.pec.business.impl.service.ac.command.UuidsUbsUsuarioPossuiLotacaoQuery;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.CidadaoRowItemFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.CidadaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.MCidadaoRowItemSyncDto;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

/**
 * The AC app's citizens: the participants of the groups of the units where the user may register collective
 * activities.
 */
@Component
public class CidadaoACSyncServiceImpl {

	@Autowired
	private DAO dao;

	@Autowired
	private SQLContext context;

	/**
	 * A null date or epoch 0 (first sync) gives the participants of every group of those units; otherwise only
	 * those of the groups changed strictly after the date. The filter narrows nothing.
	 */
	public Set<String> getUuidsCidadaos(long usuarioId, Date dataUltimaSincronizacao, CidadaoRowItemFilterTransport filter) {
		// A citizen who belongs to several matching groups appears once per link, and the HashSet
		// at the end removes those duplicates.
		SQLQuery<?> query = context.query().from(tbCidadaoGrupoAtivCol)
				.join(rlGrupoAtivColCidadao).on(rlGrupoAtivColCidadao.coCidadaoGrupoAtivCol.eq(tbCidadaoGrupoAtivCol.coSeqCidadaoGrupoAtivCol))
				.join(tbGrupoAtivCol).on(tbGrupoAtivCol.coSeqGrupoAtivCol.eq(rlGrupoAtivColCidadao.coGrupoAtivCol))
				.where(tbGrupoAtivCol.nuCnes.in(new UuidsUbsUsuarioPossuiLotacaoQuery(context).list(usuarioId)));
		if (dataUltimaSincronizacao != null && dataUltimaSincronizacao.getTime() != 0) {
			// after is strict, so a group stamped exactly at the last sync time is not sent again.
			// GrupoAtividadeColetivaSyncDtoSaveCommand sets this stamp to the server time on every
			// save.
			query.where(tbGrupoAtivCol.dtUltimaAtualizacao.after(new Timestamp(dataUltimaSincronizacao.getTime())));
		}
		return new HashSet<>(query.select(tbCidadaoGrupoAtivCol.coUnicoCidadao).fetch());
	}

	/**
	 * Null when no participant has this uuid.
	 */
	public CidadaoRowItemSyncDto getCidadao(String uuid) {
		// An unknown uuid gives an empty list and so null; if several rows match, the first one
		// fetched is used.
		List<CidadaoRowItemSyncDto> cidadaos = getCidadaos(Collections.singleton(uuid));
		return cidadaos.isEmpty() ? null : cidadaos.get(0);
	}

	public List<CidadaoRowItemSyncDto> getCidadaos(Set<String> uuids) {
		QCidadaoGrupoAtividadeColetiva cidadao = QCidadaoGrupoAtividadeColetiva.cidadaoGrupoAtividadeColetiva;
		MCidadaoRowItemSyncDto meta = MCidadaoRowItemSyncDto.meta;

		Select<CidadaoRowItemSyncDto> select = new Select<>(CidadaoRowItemSyncDto.class);
		select.as(cidadao.uuid, meta.uuid);
		select.as(cidadao.nome, meta.nome);
		select.as(cidadao.cns, meta.cns);
		select.as(cidadao.cpf, meta.cpf);
		select.as(cidadao.stNaoPossuiCpf, meta.stNaoPossuiCpf);
		// Only the id of the no-CPF justification is selected. The save command turns that id back
		// into a reference.
		select.as(cidadao.justificativaNaoPossuiCpf().id, meta.justificativaNaoPossuiCpf);
		select.as(cidadao.dataNascimento, meta.dataNascimento);
		select.as(cidadao.sexo, meta.sexo);
		// No orderBy is set, so rows come back in whatever order the database returns them.
		return dao.queryFactory().from(cidadao).where(cidadao.uuid.in(uuids)).select(select).fetch();
	}
}
