/*
 * Fills in the health-unit hooks of AbstractSyncServerSender and leaves getIds abstract. Text ids
 * are parsed to Long for UnidadeSaudeSyncServiceImpl, and each DTO found is keyed back by its
 * server id as text, so batch contents use the same form as the requested ids.
 */
package br.gov.bradebex.esus.pec.business.impl.server.common;

import java.util.Collection;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import br.gov.bradebex.esus.pec.business.impl.server.AbstractSyncServerSender;
import br.gov.bradebex.esus.pec.business.impl.service.common.UnidadeSaudeSyncServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.service.utils.SyncTypeConverter;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.UnidadeSaudeTransport;
import br.gov.bradebex.esus.syncserver.common.api.UnidadeSaudeSyncDTO;

/**
 * Health units keyed by their id; each app's sender says which ones.
 */
public abstract class UnidadeSaudeSyncServerSenderImpl extends AbstractSyncServerSender<UnidadeSaudeSyncDTO, UnidadeSaudeTransport> {

	@Autowired
	protected UnidadeSaudeSyncServiceImpl unidadeSaudeSyncService;

	@Override
	public UnidadeSaudeSyncDTO getDTO(String requestId) throws Exception {
		// Long.valueOf throws NumberFormatException for a non-numeric id, and getData lets that
		// exception propagate.
		return unidadeSaudeSyncService.getUnidadeSaude(Long.valueOf(requestId));
	}

	@Override
	protected Collection<UnidadeSaudeSyncDTO> getDTOs(Set<String> requestIds) {
		// SyncTypeConverter turns the whole set of text ids into Longs before the batch lookup
		// runs.
		return unidadeSaudeSyncService.getUnidadesSaude(SyncTypeConverter.convertStringListToLong(requestIds));
	}

	@Override
	protected String getDTOId(UnidadeSaudeSyncDTO dto) {
		// Server id 7 becomes "7", the text form the client requested.
		return String.valueOf(dto.getServerId());
	}

	@Override
	public DataType getDataType() {
		return DataType.UNIDADE_SAUDE;
	}

	@Override
	public String getInexistentDTOMessage() {
		return "Unidade de saúde não existe.";
	}
}
