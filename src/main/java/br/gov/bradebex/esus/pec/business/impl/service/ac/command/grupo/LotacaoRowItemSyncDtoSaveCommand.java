/*
 * Synchronizes the professionals linked to a collective-activity group from incoming sync rows.
 * Each row is identified by a hash that CdsEncrypt builds from CNS, CBO, CNES and INE, and that
 * hash is stored on the DTO before any lookup by hash. atualizarLotacoes loads professionals by
 * hash, updates or creates them, writes their ids back into the DTOs, upserts the group links
 * keyed by those ids, and then marks the group's other links REMOVIDO. adicionarLotacoesInativas
 * creates only professionals whose hash is not yet stored and links each of them to the group as
 * REMOVIDO. All reads and writes go through the injected DAO.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac.command.grupo;

import static br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QRlGrupoAtividadeColetivaProfissional.rlGrupoAtividadeColetivaProfissional;

import br.gov.bradebex.esus.cds.common.api.util.CdsEncrypt;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.GrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.ProfissionalGrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.RlGrupoAtividadeColetivaProfissional;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QProfissionalGrupoAtividadeColetiva;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.enums.StatusGrupoDbEnum;
import br.ufsc.bridge.pec.data.DAO;

import com.querydsl.core.group.GroupBy;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.EqualsAndHashCode;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LotacaoRowItemSyncDtoSaveCommand {

    @Autowired
    private DAO dao;

    /**
     * Professionals are persisted in the first loop so that their ids exist before the second loop
     * builds link keys from them. An empty list returns at once, so no link of the group is marked
     * removed.
     */
    public void atualizarLotacoes(final GrupoAtividadeColetiva grupo, final List<LotacaoRowItemSyncDto> profissionaisDto) {
        if (!profissionaisDto.isEmpty()) {
            final Map<String, ProfissionalGrupoAtividadeColetiva> profEntityMap = loadProfissionais(profissionaisDto);
            final List<Long> idsNovosProfissionais = new LinkedList<>();
            for (final LotacaoRowItemSyncDto profissionalDto : profissionaisDto) {
                // An entity found by hash is reused and its fields are overwritten. If it is
                // missing or has no id, a new entity replaces it in the map, so the second loop's
                // lookup by hash gets the entity persisted here.
                ProfissionalGrupoAtividadeColetiva profEntity = profEntityMap.get(profissionalDto.getHash());
                if (profEntity == null || profEntity.getId() == null) {
                    profEntity = new ProfissionalGrupoAtividadeColetiva();
                    profEntityMap.put(profissionalDto.getHash(), profEntity);
                }
                persistLotacao(profEntity, profissionalDto);

                // The id is read after persist. The second loop keys its link lookup by these DTO
                // ids and the group id.
                profissionalDto.setId(profEntity.getId());
                profissionalDto.setIdGrupo(grupo.getId());

                // These ids limit the link query and also form the keep-list for the final
                // REMOVIDO update.
                idsNovosProfissionais.add(profEntity.getId());
            }

            final Map<RlGrupoAtividadeColetivaProfissionalKey, RlGrupoAtividadeColetivaProfissional> rlProfGrupoEntityMap = loadRlGrupoAtividadeColetivaProfissional(profissionaisDto, idsNovosProfissionais, grupo.getId());
            for (final LotacaoRowItemSyncDto profissionalDto : profissionaisDto) {
                final RlGrupoAtividadeColetivaProfissionalKey key = new RlGrupoAtividadeColetivaProfissionalKey(profissionalDto.getIdGrupo(), profissionalDto.getId());
                RlGrupoAtividadeColetivaProfissional rlProfGrupo = rlProfGrupoEntityMap.get(key);
                // A link with no stored match is created new. A found link is updated in place
                // with the group, the professional and the row's status.
                if (rlProfGrupo == null) {
                    rlProfGrupo = new RlGrupoAtividadeColetivaProfissional();
                }
                rlProfGrupo.setGrupo(grupo);
                rlProfGrupo.setProfissional(profEntityMap.get(profissionalDto.getHash()));
                rlProfGrupo.setSituacao(profissionalDto.getStatus());

                dao.persist(rlProfGrupo);
            }

            // The batch is taken as the group's full current list. For example, if the group has
            // links to professionals 1, 2 and 3 and this batch yields ids 1 and 3, the link to 2
            // becomes REMOVIDO.
            updateStatusRemovidoRlNotIn(grupo.getId(), idsNovosProfissionais);
        }
    }

    /**
     * Rows whose hash already exists in the database are skipped entirely, so no link is added for
     * them even if that professional has no link to this group.
     */
    public void adicionarLotacoesInativas(final GrupoAtividadeColetiva grupo, final List<LotacaoRowItemSyncDto> profissionaisDto) {
        if (!profissionaisDto.isEmpty()) {
            final Collection<LotacaoRowItemSyncDto> profsNotInDb = filterProfsNotInDb(profissionaisDto);
            final List<RlGrupoAtividadeColetivaProfissional> rlProfGrupoRecebidos = new ArrayList<>();
            for (final LotacaoRowItemSyncDto profissionalDto : profsNotInDb) {
                ProfissionalGrupoAtividadeColetiva profEntity = new ProfissionalGrupoAtividadeColetiva();
                persistLotacao(profEntity, profissionalDto);
                final RlGrupoAtividadeColetivaProfissional rlProfGrupo = new RlGrupoAtividadeColetivaProfissional();
                rlProfGrupo.setGrupo(grupo);
                rlProfGrupo.setProfissional(profEntity);
                rlProfGrupo.setSituacao(StatusGrupoDbEnum.REMOVIDO);
                dao.persist(rlProfGrupo);

                rlProfGrupoRecebidos.add(rlProfGrupo);
            }
        }
    }

    /**
     * Rows are mapped by hash, so duplicate rows collapse to the last one. Hashes already stored
     * are then removed, and the remaining values are returned.
     */
    private Collection<LotacaoRowItemSyncDto> filterProfsNotInDb(final List<LotacaoRowItemSyncDto> profissionaisDto) {
        final Map<String, LotacaoRowItemSyncDto> profDtoMap = new HashMap<>();
        for (final LotacaoRowItemSyncDto profDto : profissionaisDto) {
            // The hash is also stored on the DTO because persistLotacao copies it from there.
            final String hash = CdsEncrypt.generateSHA1CdsProf(profDto.getCnsProfissional(), profDto.getCbo2002Profissional(), profDto.getCnesUnidadeSaude(), profDto.getIneEquipe());
            profDto.setHash(hash);
            profDtoMap.put(profDto.getHash(), profDto);
        }

        final QProfissionalGrupoAtividadeColetiva qProfGrupo = QProfissionalGrupoAtividadeColetiva.profissionalGrupoAtividadeColetiva;
        final List<String> profissionaisCadastrados = dao
                .queryFactory().from(qProfGrupo)
                .where(qProfGrupo.hash.in(profDtoMap.keySet()))
                .select(qProfGrupo.hash).fetch();

        for (final String hashProfCadastrado : profissionaisCadastrados) {
            profDtoMap.remove(hashProfCadastrado);
        }

        return profDtoMap.values();
    }

    /**
     * Each DTO's hash is set here as a side effect; atualizarLotacoes later reads it through
     * getHash for map lookups. The GroupBy transform returns the stored entities keyed by hash,
     * and a hash with no stored row is simply absent from the map.
     */
    private Map<String, ProfissionalGrupoAtividadeColetiva> loadProfissionais(final List<LotacaoRowItemSyncDto> profissionaisDto) {
        final List<String> hashs = new ArrayList<>();
        for (final LotacaoRowItemSyncDto profDto : profissionaisDto) {
            final String hash = CdsEncrypt.generateSHA1CdsProf(profDto.getCnsProfissional(), profDto.getCbo2002Profissional(), profDto.getCnesUnidadeSaude(), profDto.getIneEquipe());
            profDto.setHash(hash);
            hashs.add(hash);
        }

        final QProfissionalGrupoAtividadeColetiva qProfGrupo = QProfissionalGrupoAtividadeColetiva.profissionalGrupoAtividadeColetiva;
        return dao
                .queryFactory().from(qProfGrupo)
                .where(qProfGrupo.hash.in(hashs))
                .transform(GroupBy.groupBy(qProfGrupo.hash).as(qProfGrupo));
    }

    /**
     * Only links of this group whose professional id is in the batch are fetched. They are then
     * indexed by the pair of group id and professional id.
     */
    private Map<RlGrupoAtividadeColetivaProfissionalKey, RlGrupoAtividadeColetivaProfissional> loadRlGrupoAtividadeColetivaProfissional(final List<LotacaoRowItemSyncDto> profissionaisDto, final List<Long> idsNovosProfissionais, final Long idGrupo) {
        final List<RlGrupoAtividadeColetivaProfissional> rlsGrupoAtividadeColetivaProfissional = dao
                .queryFactory().from(rlGrupoAtividadeColetivaProfissional)
                .where(rlGrupoAtividadeColetivaProfissional.grupo().id.eq(idGrupo)
                        .and(rlGrupoAtividadeColetivaProfissional.profissional().id.in(idsNovosProfissionais)))
                .select(rlGrupoAtividadeColetivaProfissional).fetch();

        final Map<RlGrupoAtividadeColetivaProfissionalKey, RlGrupoAtividadeColetivaProfissional> rlProfGrupoMap = new HashMap<>();
        for (final RlGrupoAtividadeColetivaProfissional rlProfGrupo : rlsGrupoAtividadeColetivaProfissional) {
            rlProfGrupoMap.put(new RlGrupoAtividadeColetivaProfissionalKey(rlProfGrupo.getGrupo().getId(), rlProfGrupo.getProfissional().getId()), rlProfGrupo);
        }

        return rlProfGrupoMap;
    }

    /**
     * The hash must already be set on the DTO, since it is copied to the entity along with the
     * identifying fields.
     */
    private void persistLotacao(final ProfissionalGrupoAtividadeColetiva profEntity, final LotacaoRowItemSyncDto profissionalDto) {
        profEntity.setNome(profissionalDto.getNomeProfissional());
        profEntity.setCpf(profissionalDto.getCpfProfissional());
        profEntity.setCns(profissionalDto.getCnsProfissional());
        profEntity.setCnes(profissionalDto.getCnesUnidadeSaude());
        profEntity.setIne(profissionalDto.getIneEquipe());
        profEntity.setCbo2002(profissionalDto.getCbo2002Profissional());
        profEntity.setHash(profissionalDto.getHash());

        dao.persist(profEntity);
    }

    /**
     * A single bulk update over the group's links, matching every professional id not in the given
     * collection.
     */
    private void updateStatusRemovidoRlNotIn(final Long grupoId, final Collection<Long> ids) {
        dao.queryFactory().update(rlGrupoAtividadeColetivaProfissional)
                .set(rlGrupoAtividadeColetivaProfissional.situacao, StatusGrupoDbEnum.REMOVIDO)
                .where(rlGrupoAtividadeColetivaProfissional.grupo().id.eq(grupoId).and(rlGrupoAtividadeColetivaProfissional.profissional().id.notIn(ids)))
                .execute();
    }

    /**
     * Lombok equals and hashCode over both ids give the key value equality, so a key built from
     * DTO ids finds the entry built from the loaded link's ids.
     */
    @EqualsAndHashCode
    private class RlGrupoAtividadeColetivaProfissionalKey {

        private Long idGrupo;
        private Long idProf;

        public RlGrupoAtividadeColetivaProfissionalKey(final Long idGrupo, final Long idProf) {
            this.idGrupo = idGrupo;
            this.idProf = idProf;
        }

    }

}
