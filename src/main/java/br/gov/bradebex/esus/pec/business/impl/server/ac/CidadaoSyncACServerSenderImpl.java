/*
 * Serves citizen row items to the AC client type under the CIDADAO_AC data type. The
 * AbstractSyncServerSender base drives the flow, and this class supplies the lookups. getIds lists
 * the citizen UUIDs for a user since a given sync date. getDTO and getDTOs load one citizen or a
 * batch by UUID. getDTOId reads each DTO's UUID, so the identifiers in the list and in the loaded
 * records are of the same kind.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.server.AbstractSyncServerSender;
import br.gov.bradebex.esus.pec.business.impl.service.ac.CidadaoACSyncServiceImpl;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.CidadaoRowItemTransport;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.CidadaoRowItemFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.CidadaoRowItemSyncDto;
import br.gov.bradebex.esus.transport.sync.SyncServer;
import br.gov.bradebex.esus.transport.sync.SyncServerService;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered for data type CIDADAO_AC with origin AC; getDataType returns the same value.
 */
@SyncServer(value = DataType.CIDADAO_AC, tipoOrigem = TipoOrigemApplication.AC)
public class CidadaoSyncACServerSenderImpl extends AbstractSyncServerSender<CidadaoRowItemSyncDto, CidadaoRowItemTransport> implements SyncServerService {

	@Autowired
	protected CidadaoACSyncServiceImpl cidadaoSyncService;
	
	
	/**
	 * The generic Filter is cast to CidadaoRowItemFilterTransport, so a filter of any other type
	 * fails with ClassCastException. A null filter passes the cast unchanged.
	 */
	@Override
	public Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao,	Filter filter) throws Exception {
		return this.cidadaoSyncService.getUuidsCidadaos(usuarioId, dataUltimaSincronizacao, (CidadaoRowItemFilterTransport) filter);
	}

	@Override
	public CidadaoRowItemSyncDto getDTO(String requestId) throws Exception {
		return this.cidadaoSyncService.getCidadao(requestId);
	}
	
	@Override
	protected List<CidadaoRowItemSyncDto> getDTOs(Set<String> requestIds) {
		return this.cidadaoSyncService.getCidadaos(requestIds);
	}

	/**
	 * The key is the UUID, the same value getIds returns, so ids in the list match ids of loaded
	 * DTOs.
	 */
	@Override
	protected String getDTOId(CidadaoRowItemSyncDto dto) {
		return dto.getUuid();	
	}

	@Override
	public DataType getDataType() {
		return DataType.CIDADAO_AC;
	}

	/**
	 * Text used when a requested citizen id does not resolve to a record.
	 */
	@Override
	public String getInexistentDTOMessage() {
		return "Cidadão não existe";
	}
}
