/*
 * Merges collective-activity ficha items received by sync into a group's stored
 * AtividadeColetivaGrupo rows, keyed by uuid. save first indexes the incoming DTOs by uuid, then
 * loads the group's rows with those uuids. It updates each loaded row whose incoming update date
 * is later, and persists a new row for each uuid left unmatched.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac.command.grupo;

import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.AtividadeColetivaGrupo;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.GrupoAtividadeColetiva;
import br.gov.bradebex.esus.model.res.grupoatividadecoletiva.q4.QAtividadeColetivaGrupo;
import br.gov.bradebex.esus.syncserver.common.api.FichaAtividadeColetivaRowItemSyncDto;
import br.ufsc.bridge.pec.data.DAO;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AtividadeColetivaRowItemSyncDtoSaveCommand {

    @Autowired
    private DAO dao;

    public void save(final GrupoAtividadeColetiva grupo, final List<FichaAtividadeColetivaRowItemSyncDto> fichasDto) {
        // An empty list does nothing, which also skips the database query.
        if (!fichasDto.isEmpty()) {
            final Map<String, FichaAtividadeColetivaRowItemSyncDto> recebidasMap = new HashMap<>();
            for (final FichaAtividadeColetivaRowItemSyncDto ficha : fichasDto) {
                // If fichasDto holds duplicate uuids, the later DTO in the list replaces the
                // earlier one.
                recebidasMap.put(ficha.getUuidFicha(), ficha);
            }
            final QAtividadeColetivaGrupo qAtivColGrupo = QAtividadeColetivaGrupo.atividadeColetivaGrupo;
            final List<AtividadeColetivaGrupo> fichasCadastradas = this.dao.queryFactory()
                    .from(qAtivColGrupo)
                    .where(qAtivColGrupo.grupo().id.eq(grupo.getId())
                            .and(qAtivColGrupo.uuid.in(recebidasMap.keySet())))
                    .select(qAtivColGrupo).fetch();
            for (final AtividadeColetivaGrupo cadastrada : fichasCadastradas) {
                final FichaAtividadeColetivaRowItemSyncDto recebida = recebidasMap.get(cadastrada.getUuid());
                // Only a strictly later incoming date overwrites situacao and dataAtualizacao. An
                // equal or older date leaves the row as it is, so resending the same ficha changes
                // nothing.
                if (recebida.getDataAtualizacao().after(cadastrada.getDataAtualizacao())) {
                    cadastrada.setSituacao(recebida.getStatus());
                    cadastrada.setDataAtualizacao(recebida.getDataAtualizacao());
                    this.dao.persist(cadastrada);
                }
                // Each matched uuid is removed, whether or not it was updated, so the loop below
                // creates rows only for fichas not yet stored in this group.
                recebidasMap.remove(cadastrada.getUuid());
            }
            for (final FichaAtividadeColetivaRowItemSyncDto novaFicha : recebidasMap.values()) {
                final AtividadeColetivaGrupo atividadeEntity = new AtividadeColetivaGrupo();
                atividadeEntity.setUuid(novaFicha.getUuidFicha());
                atividadeEntity.setSituacao(novaFicha.getStatus());
                atividadeEntity.setGrupo(grupo);
                atividadeEntity.setDataAtualizacao(novaFicha.getDataAtualizacao());
                this.dao.persist(atividadeEntity);
            }
        }
    }
}
