/*
 * Fills in the professional hooks of AbstractSyncServerSender and leaves getIds abstract. Ids
 * travel as text and are parsed to Long before they reach ProfissionalSyncServiceImpl, and each
 * returned DTO is keyed back by its server id as text.
 */
package br.gov.bradebex.esus.pec.business.impl.server.common;

import java.util.Collection;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

import br.gov.bradebex.esus.pec.business.impl.server.AbstractSyncServerSender;
import br.gov.bradebex.esus.pec.business.impl.service.common.ProfissionalSyncServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.service.utils.SyncTypeConverter;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.ProfissionalTransport;
import br.gov.bradebex.esus.syncserver.common.api.ProfissionalSyncDTO;

/**
 * Professionals keyed by their id; each app's sender says which ones.
 */
public abstract class ProfissionalSyncServerSenderImpl extends AbstractSyncServerSender<ProfissionalSyncDTO, ProfissionalTransport> {

	@Autowired
	protected ProfissionalSyncServiceImpl profissionalSyncService;

	@Override
	public ProfissionalSyncDTO getDTO(String requestId) throws Exception {
		// Long.valueOf throws NumberFormatException for a non-numeric id, and getData lets that
		// exception propagate.
		return profissionalSyncService.getProfissional(Long.valueOf(requestId));
	}

	@Override
	protected Collection<ProfissionalSyncDTO> getDTOs(Set<String> requestIds) {
		// SyncTypeConverter turns the whole set of text ids into Longs before the batch lookup
		// runs.
		return profissionalSyncService.getProfissionais(SyncTypeConverter.convertStringListToLong(requestIds));
	}

	@Override
	protected String getDTOId(ProfissionalSyncDTO dto) {
		// Server id 42 becomes "42", the same text form that the request ids use.
		return String.valueOf(dto.getServerId());
	}

	@Override
	public DataType getDataType() {
		return DataType.PROFISSIONAL;
	}

	@Override
	public String getInexistentDTOMessage() {
		return "Profissional não existe.";
	}
}
