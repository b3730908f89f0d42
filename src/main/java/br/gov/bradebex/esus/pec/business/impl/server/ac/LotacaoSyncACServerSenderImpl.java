/*
 * Serves staff assignments to AC clients. It extends the common assignment sender and replaces the
 * id lookups with an AC-specific service. Assignment ids are numeric in the service but travel as
 * strings: getIds turns Long ids into Strings, and getDTO and getDTOs turn incoming Strings back
 * into Longs before loading.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.server.common.LotacaoSyncServerSenderImpl;
import br.gov.bradebex.esus.pec.business.impl.service.ac.LotacaoACSyncServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.service.utils.SyncTypeConverter;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.LotacaoFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoSyncDTO;
import br.gov.bradebex.esus.transport.sync.SyncServer;
import br.gov.bradebex.esus.transport.sync.SyncServerService;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Same data type as the common assignment sender, registered for origin AC.
 */
@SyncServer(value = DataType.LOTACAO, tipoOrigem = TipoOrigemApplication.AC)
public class LotacaoSyncACServerSenderImpl  extends LotacaoSyncServerSenderImpl implements SyncServerService {

	/**
	 * AC-specific assignment service, which the three overrides below call through this field.
	 */
	@Autowired
	protected LotacaoACSyncServiceImpl lotacaoSyncService;

	/**
	 * The last-sync date is ignored. The filter is cast to LotacaoFilterTransport, and the Long
	 * ids such as 42 come back as "42".
	 */
	@Override
	public Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao, Filter filter) throws Exception {
		return SyncTypeConverter.converterSetLongParaString(this.lotacaoSyncService.getIdsLotacoesAC(usuarioId,(LotacaoFilterTransport) filter));
	}

	/**
	 * Long.valueOf throws NumberFormatException for an id that is not a plain decimal number, for
	 * example "abc".
	 */
	@Override
	public LotacaoSyncDTO getDTO(String requestId) throws Exception {
		return lotacaoSyncService.getLotacao(Long.valueOf(requestId));
	}

	/**
	 * The whole request set is converted to Long before one batch lookup.
	 */
	@Override
	protected List<LotacaoSyncDTO> getDTOs(Set<String> requestIds) {
		return this.lotacaoSyncService.getLotacoes(SyncTypeConverter.convertStringListToLong(requestIds));
	}
}
