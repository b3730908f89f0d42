/*
 * Serves collective-activity groups for sync. It decides which group UUIDs a user should receive,
 * builds full group DTOs for given UUIDs, and passes incoming DTOs to a save command. UUID
 * selection works on CNES codes: getUuidsGruposAC combines the user's units with the client's
 * filter and calls loadUuids once or twice. getGruposACDto first loads one DTO per group id into a
 * map. Three helper queries then fetch professionals, participants and forms for the map's keys
 * and append each row to its group's list, so the map must be filled before the helpers run.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QAtividadeColetivaGrupo;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QCidadaoGrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QGrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QProfissionalGrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QRlGrupoAtividadeColetivaCidadao;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QRlGrupoAtividadeColetivaProfissional;
import br.gov.bradebex.esus.pec.business.impl.service.ac.command.UuidsUbsUsuarioPossuiLotacaoQuery;
import br.gov.bradebex.esus.pec.business.impl.service.ac.command.grupo.GrupoAtividadeColetivaSyncDtoSaveCommand;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbGrupoAtivCol;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.GrupoAtividadeColetivaFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.CidadaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.FichaAtividadeColetivaRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.GrupoAtividadeColetivaSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.MCidadaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.MFichaAtividadeColetivaRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.MGrupoAtividadeColetivaSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.MLotacaoRowItemSyncDto;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.group.GroupBy;
import com.querydsl.sql.SQLQuery;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

@Component
public class GrupoAtividadeColetivaSyncServiceImpl {

	/**
	 * Entity-style query factory used to build the group DTOs and their child lists.
	 */
	@Autowired
	private DAO dao;

	/**
	 * Plain SQL query context used for the UUID selection queries and the unit lookup.
	 */
	@Autowired
	private SQLContext context;

	@Autowired
	private GrupoAtividadeColetivaSyncDtoSaveCommand grupoSaveCommand;

	/**
	 * Returns the UUIDs of groups to send. On a first sync these are all groups at the user's
	 * units. Otherwise, units named in the filter contribute only groups changed since the last
	 * sync, while the user's other units contribute all their groups. Example: user units {A,B,C},
	 * filter {A,X}, so A gives only changed groups and B and C give all groups.
	 */
	public Set<String> getUuidsGruposAC(long usuarioId, Date dataUltimaSincronizacao, GrupoAtividadeColetivaFilterTransport filter) {
		// A null date or the epoch (0 ms) both count as never synced, so the filter is ignored and
		// everything is resent.
		boolean isFirstSync = (dataUltimaSincronizacao == null || dataUltimaSincronizacao.getTime() == 0);
		boolean hasUbsFilter = (filter != null && CollectionUtils.isNotEmpty(filter.getCnesUnidadesSaude()));

		// These values are used as CNES codes: they are intersected with the filter's CNES list
		// and matched against nuCnes in loadUuids.
		List<String> idsUbsUsuarioPossuiLotacao = new UuidsUbsUsuarioPossuiLotacaoQuery(context).list(usuarioId);

		if (isFirstSync) {
			// PRIMEIRA SINCRONIZACAO NO FILTRO
			return new HashSet<>(loadUuids(null, idsUbsUsuarioPossuiLotacao));
		}

		HashSet<String> uuids = new HashSet<>();
		if (hasUbsFilter) {
			Set<String> cnesFiltro = new HashSet<>(filter.getCnesUnidadesSaude());
			// Keeps only filtered units the user is actually allocated to, so a CNES in the filter
			// such as X above adds nothing.
			cnesFiltro.retainAll(idsUbsUsuarioPossuiLotacao);
			if (!cnesFiltro.isEmpty()) {
				uuids.addAll(loadUuids(dataUltimaSincronizacao, cnesFiltro));
			}
			// Leaves the user's units outside the filter (B and C in the example). Their groups
			// are loaded below with no date cut-off.
			idsUbsUsuarioPossuiLotacao.removeAll(filter.getCnesUnidadesSaude());
		}

		// Skips the query when every unit of the user was covered by the filter.
		if (!idsUbsUsuarioPossuiLotacao.isEmpty()) {
			uuids.addAll(loadUuids(null, idsUbsUsuarioPossuiLotacao));
		}

		return uuids;
	}

	/**
	 * A null date means no time restriction; otherwise only groups whose last update is strictly
	 * later than the date are returned.
	 */
	private Set<String> loadUuids(Date dataUltimaSincronizacao, Collection<String> cnesList) {
		SQLQuery<?> query = context.query().from(QTbGrupoAtivCol.tbGrupoAtivCol).where(QTbGrupoAtivCol.tbGrupoAtivCol.nuCnes.in(cnesList));

		if (dataUltimaSincronizacao != null) {
			query.where(QTbGrupoAtivCol.tbGrupoAtivCol.dtUltimaAtualizacao.after(new Timestamp(dataUltimaSincronizacao.getTime())));
		}
		// coUnicoGrupo is the group's UUID column; the set removes repeats.
		return new HashSet<>(query.select(QTbGrupoAtivCol.tbGrupoAtivCol.coUnicoGrupo).fetch());
	}

	/**
	 * Returns null when the UUID matches no group.
	 */
	public GrupoAtividadeColetivaSyncDto getGrupoACDto(String uuid) {
		Collection<GrupoAtividadeColetivaSyncDto> grupos = getGruposACDto(new HashSet<>(Collections.singletonList(uuid)));

		return CollectionUtils.isNotEmpty(grupos) ? grupos.iterator().next() : null;
	}

	public Collection<GrupoAtividadeColetivaSyncDto> getGruposACDto(Set<String> uuidsGrupo) {
		QGrupoAtividadeColetiva qGrupoAC = QGrupoAtividadeColetiva.grupoAtividadeColetiva;
		MGrupoAtividadeColetivaSyncDto meta = MGrupoAtividadeColetivaSyncDto.meta;

		Select<GrupoAtividadeColetivaSyncDto> select = new Select<>(GrupoAtividadeColetivaSyncDto.class);
		select.as(qGrupoAC.id, meta.id);
		select.as(qGrupoAC.uuid, meta.uuid);
		select.as(qGrupoAC.nome, meta.nome);
		select.as(qGrupoAC.sigla, meta.sigla);
		select.as(qGrupoAC.tipoGrupo, meta.tipo);
		select.as(qGrupoAC.corGrupo, meta.cor);
		select.as(qGrupoAC.cnes, meta.cnesUnidadeSaude);
		select.as(qGrupoAC.dataUltimaAtividade, meta.dataUltimaAtividade);

		// groupBy on the id yields one DTO per group, keyed by id; the helpers below query by
		// these keys and attach rows through them.
		Map<Long, GrupoAtividadeColetivaSyncDto> gruposMap = dao
				.queryFactory()
				.from(qGrupoAC)
				.where(qGrupoAC.uuid.in(uuidsGrupo))
				.transform(GroupBy.groupBy(qGrupoAC.id).as(select));

		// Each helper only needs the map's keys, so their order does not matter, but all must run
		// after the map is built.
		this.getProfissionais(gruposMap);
		this.getParticipantes(gruposMap);
		this.getFichasGrupoAC(gruposMap);

		return gruposMap.values();
	}

	private void getProfissionais(Map<Long, GrupoAtividadeColetivaSyncDto> grupoMap) {
		QRlGrupoAtividadeColetivaProfissional rlProfGrupo = QRlGrupoAtividadeColetivaProfissional.rlGrupoAtividadeColetivaProfissional;
		QProfissionalGrupoAtividadeColetiva qProfGrupoAc = QProfissionalGrupoAtividadeColetiva.profissionalGrupoAtividadeColetiva;
		MLotacaoRowItemSyncDto meta = MLotacaoRowItemSyncDto.meta;

		Select<LotacaoRowItemSyncDto> select = new Select<>(LotacaoRowItemSyncDto.class);
		select.as(qProfGrupoAc.nome, meta.nomeProfissional);
		select.as(qProfGrupoAc.cpf, meta.cpfProfissional);
		select.as(qProfGrupoAc.cns, meta.cnsProfissional);
		select.as(qProfGrupoAc.cnes, meta.cnesUnidadeSaude);
		select.as(qProfGrupoAc.ine, meta.ineEquipe);
		select.as(qProfGrupoAc.cbo2002, meta.cbo2002Profissional);
		// Status comes from the link row, so it reflects the professional's standing in this group
		// rather than the professional record.
		select.as(rlProfGrupo.situacao, meta.status);
		select.as(rlProfGrupo.grupo().id, meta.idGrupo);

		List<LotacaoRowItemSyncDto> profissionais = dao
				.queryFactory()
				.from(rlProfGrupo)
				.innerJoin(rlProfGrupo.profissional(), qProfGrupoAc)
				.where(rlProfGrupo.grupo().id.in(grupoMap.keySet()))
				.select(select)
				.fetch();

		for (LotacaoRowItemSyncDto prof : profissionais) {
			// The lookup always finds a group because the where clause limits rows to ids already
			// in the map.
			grupoMap.get(prof.getIdGrupo()).getProfissionais().add(prof);
		}
	}

	private void getParticipantes(Map<Long, GrupoAtividadeColetivaSyncDto> grupoMap) {
		QRlGrupoAtividadeColetivaCidadao rlCidadaoGrupo = QRlGrupoAtividadeColetivaCidadao.rlGrupoAtividadeColetivaCidadao;
		QCidadaoGrupoAtividadeColetiva qCidadaoGrupoAc = QCidadaoGrupoAtividadeColetiva.cidadaoGrupoAtividadeColetiva;
		MCidadaoRowItemSyncDto meta = MCidadaoRowItemSyncDto.meta;

		Select<CidadaoRowItemSyncDto> select = new Select<>(CidadaoRowItemSyncDto.class);
		select.as(qCidadaoGrupoAc.uuid, meta.uuid);
		select.as(qCidadaoGrupoAc.nome, meta.nome);
		select.as(qCidadaoGrupoAc.cns, meta.cns);
		select.as(qCidadaoGrupoAc.cpf, meta.cpf);
		select.as(qCidadaoGrupoAc.stNaoPossuiCpf, meta.stNaoPossuiCpf);
		// Only the id of the no-CPF justification is copied, not the whole record.
		select.as(qCidadaoGrupoAc.justificativaNaoPossuiCpf().id, meta.justificativaNaoPossuiCpf);
		select.as(qCidadaoGrupoAc.dataNascimento, meta.dataNascimento);
		select.as(qCidadaoGrupoAc.sexo, meta.sexo);
		select.as(rlCidadaoGrupo.situacao, meta.status);
		select.as(rlCidadaoGrupo.grupo().id, meta.idGrupo);

		List<CidadaoRowItemSyncDto> participantes = dao
				.queryFactory()
				.from(rlCidadaoGrupo)
				.innerJoin(rlCidadaoGrupo.cidadao(), qCidadaoGrupoAc)
				.where(rlCidadaoGrupo.grupo().id.in(grupoMap.keySet()))
				.select(select)
				.fetch();

		for (CidadaoRowItemSyncDto participante : participantes) {
			grupoMap.get(participante.getIdGrupo()).getParticipantes().add(participante);
		}
	}

	/**
	 * Forms carry their group id directly, so no link table or join is needed here.
	 */
	private void getFichasGrupoAC(Map<Long, GrupoAtividadeColetivaSyncDto> grupoMap) {
		QAtividadeColetivaGrupo qAtividadeGrupo = QAtividadeColetivaGrupo.atividadeColetivaGrupo;
		MFichaAtividadeColetivaRowItemSyncDto meta = MFichaAtividadeColetivaRowItemSyncDto.meta;

		Select<FichaAtividadeColetivaRowItemSyncDto> select = new Select<>(FichaAtividadeColetivaRowItemSyncDto.class);
		select.as(qAtividadeGrupo.uuid, meta.uuidFicha);
		select.as(qAtividadeGrupo.situacao, meta.status);
		select.as(qAtividadeGrupo.dataAtualizacao, meta.dataAtualizacao);
		select.as(qAtividadeGrupo.grupo().id, meta.idGrupo);

		List<FichaAtividadeColetivaRowItemSyncDto> fichas = dao
				.queryFactory()
				.from(qAtividadeGrupo)
				.where(qAtividadeGrupo.grupo().id.in(grupoMap.keySet()))
				.select(select)
				.fetch();

		for (FichaAtividadeColetivaRowItemSyncDto ficha : fichas) {
			grupoMap.get(ficha.getIdGrupo()).getFichas().add(ficha);
		}
	}

	/**
	 * Runs the save command in one transaction, so a failure rolls back everything it wrote.
	 */
	@Transactional
	public void save(GrupoAtividadeColetivaSyncDto dto) {
		grupoSaveCommand.save(dto);
	}
}
