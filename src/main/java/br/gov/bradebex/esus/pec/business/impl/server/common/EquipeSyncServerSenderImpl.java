/*
 * Fills in the team hooks of AbstractSyncServerSender and leaves getIds abstract. Single and batch
 * lookups go to EquipeSyncServiceImpl, the data type is EQUIPE, and a missing team makes getData
 * raise the fixed message.
 */
package br.gov.bradebex.esus.pec.business.impl.server.common;

import java.util.Collection;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import br.gov.bradebex.esus.pec.business.impl.server.AbstractSyncServerSender;
import br.gov.bradebex.esus.pec.business.impl.service.common.EquipeSyncServiceImpl;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.EquipeTransport;
import br.gov.bradebex.esus.syncserver.common.api.EquipeSyncDTO;

/**
 * Teams keyed by their INE; each app's sender says which ones.
 */
public abstract class EquipeSyncServerSenderImpl extends AbstractSyncServerSender<EquipeSyncDTO, EquipeTransport> {

	@Autowired
	protected EquipeSyncServiceImpl equipeSyncService;

	@Override
	public EquipeSyncDTO getDTO(String requestId) throws Exception {
		return equipeSyncService.getEquipe(requestId);
	}

	@Override
	protected Collection<EquipeSyncDTO> getDTOs(Set<String> requestIds) {
		return equipeSyncService.getEquipes(requestIds);
	}

	@Override
	protected String getDTOId(EquipeSyncDTO dto) {
		// getData keys each batch content by this INE, so it has to be the same text the client
		// sends as an id.
		return dto.getIne();
	}

	@Override
	public DataType getDataType() {
		return DataType.EQUIPE;
	}

	@Override
	public String getInexistentDTOMessage() {
		return "Equipe não existe.";
	}
}
