/*
 * Loads sync DTOs for the procedures whose codigoMS is in the given set. A Select projection maps
 * the code, name, filter name, active flag and update time onto ProcedimentoSyncDto fields. Codes
 * with no matching procedure simply produce no entry.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac.command;

import br.gov.bradebex.esus.pec.business.impl.converter.InstantToDateSelectionConverter;
import br.gov.bradebex.esus.syncserver.common.api.MProcedimentoSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.ProcedimentoSyncDto;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.procedimento.q4.QProcedimento;
import br.ufsc.bridge.querydsl.selection.Select;

import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ProcedimentosSyncDtoQuery {
    @Autowired
    private DAO dao;

    public List<ProcedimentoSyncDto> execute(final Set<String> codigosProcedimento) {
        final MProcedimentoSyncDto meta = MProcedimentoSyncDto.meta;
        final Select<ProcedimentoSyncDto> select = new Select<>(ProcedimentoSyncDto.class);
        select.as(QProcedimento.procedimento.codigoMS, meta.codigoProcedimento);
        select.as(QProcedimento.procedimento.nome, meta.nome);
        select.as(QProcedimento.procedimento.nomeFiltro, meta.nomeFiltro);
        select.as(QProcedimento.procedimento.ativo, meta.ativo);
        // The entity holds atualizadoEm as an Instant, while the DTO's dataAtualizacao is filled
        // through InstantToDateSelectionConverter.
        select.as(QProcedimento.procedimento.atualizadoEm, meta.dataAtualizacao, new InstantToDateSelectionConverter());
        // No orderBy is applied, so the order of the returned DTOs is whatever the database
        // yields.
        return this.dao.queryFactory()
                .from(QProcedimento.procedimento)
                .select(select)
                .where(QProcedimento.procedimento.codigoMS.in(codigosProcedimento))
                .fetch();
    }

}
