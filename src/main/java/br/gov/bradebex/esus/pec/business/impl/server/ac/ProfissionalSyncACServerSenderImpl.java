/*
 * Lists professionals for AC clients. It reuses the common professional sender and overrides only
 * id selection, turning the service's Long ids into Strings.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.server.common.ProfissionalSyncServerSenderImpl;
import br.gov.bradebex.esus.pec.business.impl.service.utils.SyncTypeConverter;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.transport.sync.SyncServer;
import br.gov.bradebex.esus.transport.sync.SyncServerService;

import java.util.Date;
import java.util.Set;

/**
 * Same data type as the common professional sender, registered for origin AC.
 */
@SyncServer(value = DataType.PROFISSIONAL, tipoOrigem = TipoOrigemApplication.AC)
public class ProfissionalSyncACServerSenderImpl extends ProfissionalSyncServerSenderImpl implements SyncServerService {

	/**
	 * Calls getIdsProfissionaisAC on the inherited profissionalSyncService with the user and the
	 * raw filter, ignoring the last-sync date; ids such as 7 are returned as "7".
	 */
	@Override
	public Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao,
			Filter filter) throws Exception {
		return SyncTypeConverter.converterSetLongParaString(this.profissionalSyncService.getIdsProfissionaisAC(usuarioId, filter));
	}

}
