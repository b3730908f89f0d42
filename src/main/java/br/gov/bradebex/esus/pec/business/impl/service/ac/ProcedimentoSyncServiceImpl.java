/*
 * Loads procedure codes and procedure DTOs for sync by delegating to two injected query objects.
 * The service only converts results, turning the code list into a set and a list into a single
 * item.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import br.gov.bradebex.esus.pec.business.impl.service.ac.command.CodigosProcedimentosGrupoQuery;
import br.gov.bradebex.esus.pec.business.impl.service.ac.command.ProcedimentosSyncDtoQuery;
import br.gov.bradebex.esus.syncserver.common.api.ProcedimentoSyncDto;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Component;

@Component
public class ProcedimentoSyncServiceImpl {

    private final CodigosProcedimentosGrupoQuery codigosProcedimentosGrupoQuery;
    private final ProcedimentosSyncDtoQuery procedimentosSyncDtoQuery;

    public Set<String> getCodigosProcedimentosGrupo(Date dataUltimaAtualizacao) {
        List<String> codigosProcedimentoGrupo = codigosProcedimentosGrupoQuery.execute(dataUltimaAtualizacao);
        // Copying into a set removes repeated codes.
        return new HashSet<>(codigosProcedimentoGrupo);
    }

    public ProcedimentoSyncDto getProcedimento(String codigoProcedimento) {
        List<ProcedimentoSyncDto> procedimentos = getProcedimentos(Collections.singleton(codigoProcedimento));
        // Returns the first DTO for the code, or null when the query returns null or an empty
        // list.
        return CollectionUtils.isNotEmpty(procedimentos) ? procedimentos.iterator().next() : null;
    }

    public List<ProcedimentoSyncDto> getProcedimentos(Set<String> codigosProcedimento) {
        return procedimentosSyncDtoQuery.execute(codigosProcedimento);
    }

    public ProcedimentoSyncServiceImpl(final CodigosProcedimentosGrupoQuery codigosProcedimentosGrupoQuery,
                                       final ProcedimentosSyncDtoQuery procedimentosSyncDtoQuery) {
        this.codigosProcedimentosGrupoQuery = codigosProcedimentosGrupoQuery;
        this.procedimentosSyncDtoQuery = procedimentosSyncDtoQuery;
    }
}
