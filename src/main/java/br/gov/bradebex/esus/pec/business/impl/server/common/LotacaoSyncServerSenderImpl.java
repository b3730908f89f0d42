package br.gov.bradebex.esus.pec.business.impl.server.common;

import br.gov.bradebex.esus.pec.business.impl.server.AbstractSyncServerSender;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.LotacaoTransport;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoSyncDTO;

/**
 * Lotações keyed by their ator papel id; each app's sender says which ones and fetches them.
 */
public abstract class LotacaoSyncServerSenderImpl extends AbstractSyncServerSender<LotacaoSyncDTO, LotacaoTransport> {

	@Override
	protected String getDTOId(LotacaoSyncDTO dto) {
		return String.valueOf(dto.getServerId());
	}

	@Override
	public DataType getDataType() {
		return DataType.LOTACAO;
	}

	@Override
	public String getInexistentDTOMessage() {
		return "Lotação não existe.";
	}
}
