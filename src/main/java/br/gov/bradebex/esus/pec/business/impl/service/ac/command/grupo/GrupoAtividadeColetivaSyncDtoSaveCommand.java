/*
 * Upserts the group by uuid and persists it, then passes the entity on to the lotação, participant
 * and form steps. Participants are upserted by uuid, and each one is linked through
 * RlGrupoAtividadeColetivaCidadao, whose row is looked up by the ids of the group and the citizen.
 * Both entities are persisted before the link query that reads their ids runs.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac.command.grupo;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.CidadaoGrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.GrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.JustificativaNaoPossuiCpf;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.RlGrupoAtividadeColetivaCidadao;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QCidadaoGrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QGrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QRlGrupoAtividadeColetivaCidadao;
import br.gov.bradebex.esus.syncserver.common.api.CidadaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.GrupoAtividadeColetivaSyncDto;
import br.ufsc.bridge.pec.data.DAO;

/**
 * Saves a group uploaded by the AC app: the group by its uuid (created or updated, stamped with the time of the
 * save so that the next syncs send it), then its professionals, participants and forms.
 */
@Component
public class GrupoAtividadeColetivaSyncDtoSaveCommand {

	@Autowired
	private DAO dao;

	@Autowired
	private LotacaoRowItemSyncDtoSaveCommand lotacaoSaveCommand;

	@Autowired
	private AtividadeColetivaRowItemSyncDtoSaveCommand atividadeSaveCommand;

	public void save(GrupoAtividadeColetivaSyncDto dto) {
		QGrupoAtividadeColetiva qGrupo = QGrupoAtividadeColetiva.grupoAtividadeColetiva;
		// fetchOne expects at most one group per uuid. Every field below is overwritten from the
		// DTO, so a null DTO field also clears the stored value of an existing group.
		GrupoAtividadeColetiva grupo = dao.queryFactory().selectFrom(qGrupo).where(qGrupo.uuid.eq(dto.getUuid())).fetchOne();
		if (grupo == null) {
			grupo = new GrupoAtividadeColetiva();
			grupo.setUuid(dto.getUuid());
		}
		grupo.setNome(dto.getNome());
		grupo.setSigla(dto.getSigla());
		grupo.setTipoGrupo(dto.getTipo());
		grupo.setCorGrupo(dto.getCor());
		grupo.setCnes(dto.getCnesUnidadeSaude());
		grupo.setDataUltimaAtividade(dto.getDataUltimaAtividade());
		// This is the server time, not a DTO value. CidadaoACSyncServiceImpl compares it with the
		// client's last sync date, so the participants of a saved group go out on the next sync.
		grupo.setDataUltimaAtualizacao(new Date());
		dao.persist(grupo);

		// The three steps run only after persist because each one receives the saved group entity.
		lotacaoSaveCommand.atualizarLotacoes(grupo, dto.getProfissionais());
		saveParticipantes(grupo, dto.getParticipantes());
		atividadeSaveCommand.save(grupo, dto.getFichas());
	}

	/**
	 * Each participant by its uuid (created or updated), linked to the group with the state it has there.
	 */
	private void saveParticipantes(GrupoAtividadeColetiva grupo, List<CidadaoRowItemSyncDto> participantes) {
		QCidadaoGrupoAtividadeColetiva qCidadao = QCidadaoGrupoAtividadeColetiva.cidadaoGrupoAtividadeColetiva;
		QRlGrupoAtividadeColetivaCidadao qRl = QRlGrupoAtividadeColetivaCidadao.rlGrupoAtividadeColetivaCidadao;
		for (CidadaoRowItemSyncDto dto : participantes) {
			// Same upsert as the group: an existing citizen with this uuid is updated; otherwise a
			// new one is created.
			CidadaoGrupoAtividadeColetiva cidadao = dao.queryFactory().selectFrom(qCidadao).where(qCidadao.uuid.eq(dto.getUuid())).fetchOne();
			if (cidadao == null) {
				cidadao = new CidadaoGrupoAtividadeColetiva();
				cidadao.setUuid(dto.getUuid());
			}
			cidadao.setNome(dto.getNome());
			cidadao.setCns(dto.getCns());
			cidadao.setCpf(dto.getCpf());
			cidadao.setStNaoPossuiCpf(dto.getStNaoPossuiCpf());
			// Only a reference to the id is set, without loading the justification row, and a null
			// id clears the field.
			cidadao.setJustificativaNaoPossuiCpf(dto.getJustificativaNaoPossuiCpf() == null ? null
					: dao.getReference(JustificativaNaoPossuiCpf.class, dto.getJustificativaNaoPossuiCpf()));
			cidadao.setDataNascimento(dto.getDataNascimento());
			cidadao.setSexo(dto.getSexo());
			dao.persist(cidadao);

			// Looking up the existing link means a re-sent group updates the status instead of
			// adding a second link for the same citizen. Links of citizens missing from the list
			// are left as they are.
			RlGrupoAtividadeColetivaCidadao rl = dao.queryFactory().selectFrom(qRl)
					.where(qRl.grupo().id.eq(grupo.getId()), qRl.cidadao().id.eq(cidadao.getId())).fetchOne();
			if (rl == null) {
				rl = new RlGrupoAtividadeColetivaCidadao();
				rl.setGrupo(grupo);
				rl.setCidadao(cidadao);
			}
			rl.setSituacao(dto.getStatus());
			dao.persist(rl);
		}
	}
}
