/*
 * Lists health units for AC clients. It reuses the common unit sender and overrides only id
 * selection, which depends on the user alone.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.server.common.UnidadeSaudeSyncServerSenderImpl;
import br.gov.bradebex.esus.pec.business.impl.service.utils.SyncTypeConverter;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.transport.sync.SyncServer;
import br.gov.bradebex.esus.transport.sync.SyncServerService;

import java.util.Date;
import java.util.Set;

/**
 * Same data type as the common unit sender, registered for origin AC.
 */
@SyncServer(value = DataType.UNIDADE_SAUDE, tipoOrigem = TipoOrigemApplication.AC)
public class UnidadeSaudeSyncACServerSenderImpl extends UnidadeSaudeSyncServerSenderImpl implements SyncServerService {

    /**
     * Both the last-sync date and the filter are ignored. Long unit ids from the inherited
     * unidadeSaudeSyncService are returned as Strings, so 12 becomes "12".
     */
    @Override
    public Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao, Filter filter) throws Exception {
        return SyncTypeConverter.converterSetLongParaString(unidadeSaudeSyncService.getIdsACUnidadeSaude(usuarioId));
    }

}
