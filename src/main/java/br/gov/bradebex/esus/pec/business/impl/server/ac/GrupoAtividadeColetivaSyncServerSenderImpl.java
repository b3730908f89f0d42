/*
 * Sends collective-activity groups to AC clients through the AbstractSyncServerSender flow. The
 * group service supplies both the UUID list for a user since the last sync and the DTOs for a
 * single UUID or a set of them. getDTOId reads the same UUID, so listed ids match the loaded DTOs.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.server.AbstractSyncServerSender;
import br.gov.bradebex.esus.pec.business.impl.service.ac.GrupoAtividadeColetivaSyncServiceImpl;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.sync.common.protocol.dto.pec.common.GrupoAtividadeColetivaTransport;
import br.gov.bradebex.esus.sync.common.protocol.filter.pec.GrupoAtividadeColetivaFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.GrupoAtividadeColetivaSyncDto;
import br.gov.bradebex.esus.transport.sync.SyncServer;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registered for data type GRUPO_ATIVIDADE_COLETIVA with origin AC.
 */
@SyncServer(value = DataType.GRUPO_ATIVIDADE_COLETIVA, tipoOrigem = TipoOrigemApplication.AC)
public class GrupoAtividadeColetivaSyncServerSenderImpl extends AbstractSyncServerSender<GrupoAtividadeColetivaSyncDto, GrupoAtividadeColetivaTransport> {

	@Autowired
	private GrupoAtividadeColetivaSyncServiceImpl grupoACService;

	@Override
	protected String getDTOId(GrupoAtividadeColetivaSyncDto dto) {
		return dto.getUuid();
	}

	/**
	 * Batch load by UUID; the returned collection is keyed back to requests through getDTOId.
	 */
	@Override
	protected Collection<GrupoAtividadeColetivaSyncDto> getDTOs(Set<String> requestIds) {
		return this.grupoACService.getGruposACDto(requestIds);
	}

	@Override
	public DataType getDataType() {
		return DataType.GRUPO_ATIVIDADE_COLETIVA;
	}

	/**
	 * Unlike the team and professional senders, this one passes the last-sync date to the service.
	 * The filter must be a GrupoAtividadeColetivaFilterTransport, or null.
	 */
	@Override
	public Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao, Filter filter) throws Exception {
		return this.grupoACService.getUuidsGruposAC(usuarioId, dataUltimaSincronizacao, (GrupoAtividadeColetivaFilterTransport) filter);
	}

	@Override
	public GrupoAtividadeColetivaSyncDto getDTO(String requestId) throws Exception {
		return this.grupoACService.getGrupoACDto(requestId);
	}

	/**
	 * Text used when a requested group id does not resolve to a group.
	 */
	@Override
	public String getInexistentDTOMessage() {
		return "Grupo não existe.";
	}

}
