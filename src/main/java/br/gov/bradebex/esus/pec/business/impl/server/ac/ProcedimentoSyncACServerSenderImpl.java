/*
 * Sends the procedure catalogue to AC clients through AbstractSyncServerSender. Procedures are
 * keyed by their procedure code rather than a UUID. getIds selects codes changed since a date
 * carried in the filter, and getDTO and getDTOs load procedures by those codes.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.server.AbstractSyncServerSender;
import br.gov.bradebex.esus.pec.business.impl.service.ac.ProcedimentoSyncServiceImpl;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.ProcedimentoTransport;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.ProcedimentoFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.ProcedimentoSyncDto;
import br.gov.bradebex.esus.transport.sync.SyncServer;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered for data type PROCEDIMENTO with origin AC.
 */
@SyncServer(value = DataType.PROCEDIMENTO, tipoOrigem = TipoOrigemApplication.AC)
public class ProcedimentoSyncACServerSenderImpl extends AbstractSyncServerSender<ProcedimentoSyncDto, ProcedimentoTransport> {

	@Autowired
	private ProcedimentoSyncServiceImpl procedimentoSyncService;

	/**
	 * The procedure code is both the id returned by getIds and the key used to load, so the two
	 * must match.
	 */
	@Override
	protected String getDTOId(ProcedimentoSyncDto dto) {
		return dto.getCodigoProcedimento();
	}

	@Override
	protected Collection<ProcedimentoSyncDto> getDTOs(Set<String> requestIds) {
		return this.procedimentoSyncService.getProcedimentos(requestIds);
	}

	@Override
	public DataType getDataType() {
		return DataType.PROCEDIMENTO;
	}

	/**
	 * Neither the user nor the last-sync date is used; only the filter's own date decides which
	 * codes are returned.
	 */
	@Override
	public Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao, Filter filter){
		return this.procedimentoSyncService.getCodigosProcedimentosGrupo(this.getDataUltimaAtualizacao(filter));
	}

	/**
	 * A null filter gives a null date, which is passed on as is. A filter of another type throws
	 * ClassCastException.
	 */
	private Date getDataUltimaAtualizacao(Filter filter) {
		ProcedimentoFilterTransport procedimentoFilter = (ProcedimentoFilterTransport) filter;
		return procedimentoFilter != null ? procedimentoFilter.getDataUltimaAtualizacao() : null;
	}

	/**
	 * Looks up a single procedure by its code.
	 */
	@Override
	public ProcedimentoSyncDto getDTO(String requestId) {
		return this.procedimentoSyncService.getProcedimento(requestId);
	}

	@Override
	public String getInexistentDTOMessage() {
		return "Procedimento não existe.";
	}

}
