/*
 * Lists the teams available to an AC client. It reuses the common team sender and overrides only
 * how the team ids are chosen.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.server.common.EquipeSyncServerSenderImpl;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.transport.sync.SyncServer;
import br.gov.bradebex.esus.transport.sync.SyncServerService;

import java.util.Date;
import java.util.Set;

/**
 * Same data type as the common team sender, but registered for origin AC.
 */
@SyncServer(value = DataType.EQUIPE, tipoOrigem = TipoOrigemApplication.AC)
public class EquipeACSyncServerSenderImpl extends EquipeSyncServerSenderImpl implements SyncServerService {

	/**
	 * Ids come from getInesEquipesAC on the inherited equipeSyncService. The last-sync date is
	 * ignored, so each call returns the full set for the user and filter, and the filter is passed
	 * on without a cast.
	 */
	@Override
	public Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao,
			Filter filter) throws Exception {
		return this.equipeSyncService.getInesEquipesAC(usuarioId, filter);
	}
}
