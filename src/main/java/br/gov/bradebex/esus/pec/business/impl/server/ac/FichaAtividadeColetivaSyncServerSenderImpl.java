/*
 * Sends collective-activity forms to AC clients without building DTOs. getDataList returns every
 * form UUID for the user in a single page, and getData then returns the stored serialized content
 * for one id or a list of ids. Both methods read from services injected by Spring, so the class is
 * usable only as a managed bean.
 */
package br.gov.bradebex.esus.pec.business.impl.server.ac;

import br.gov.bradebex.esus.pec.business.impl.service.DadoTranspSyncServiceImpl;
import br.gov.bradebex.esus.pec.business.impl.service.ac.FichaAtividadeColetivaSyncServiceImpl;
import br.gov.bradebex.esus.sync.common.api.Version;
import br.gov.bradebex.esus.sync.common.protocol.Content;
import br.gov.bradebex.esus.sync.common.protocol.Data;
import br.gov.bradebex.esus.sync.common.protocol.DataList;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.Operation;
import br.gov.bradebex.esus.sync.common.protocol.Request;
import br.gov.bradebex.esus.sync.common.protocol.RequestList;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;
import br.gov.bradebex.esus.syncserver.common.api.DadoTranspDTO;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.transport.sync.SyncServer;
import br.gov.bradebex.esus.transport.sync.SyncServerService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Implements SyncServerService directly instead of extending AbstractSyncServerSender, because the
 * content is already stored in serialized form.
 */
@SyncServer(value = DataType.FICHA_ATIVIDADE_COLETIVA, tipoOrigem = TipoOrigemApplication.AC)
public class FichaAtividadeColetivaSyncServerSenderImpl implements SyncServerService {

	/**
	 * Reads stored serialized records and their versions, either by id or as content lists
	 * filtered by type.
	 */
	@Autowired
	private DadoTranspSyncServiceImpl dadoTransSyncService;

	@Autowired
	private FichaAtividadeColetivaSyncServiceImpl fichaACSyncService;

	/**
	 * The last-sync date and the filter are ignored, so the client receives every UUID each time.
	 */
	public DataList getDataList(long usuarioId, RequestList requestList, Date dataUltimaSincronizacao, Filter filter) throws Exception {
		DataList data = new DataList();
		data.setType(DataType.FICHA_ATIVIDADE_COLETIVA);
		data.setPage(requestList.getPage());
		// The page count is fixed at 1 and the requested page number is echoed back, so a client
		// asking for page 2 still gets the full id set labelled as page 2.
		data.setPageCount(1);
		data.setIds(this.fichaACSyncService.getAtividadeColetivaUuids(usuarioId));
		return data;
	}

	public Data getData(Request request) throws Exception {
		Data data = new Data();
    	data.setOperation(Operation.SYNC);
        data.setType(DataType.FICHA_ATIVIDADE_COLETIVA);
        // A single id takes priority. The id list is used only when getId() is null.
        if (request.getId() != null) {
        	// One stored record gives both the payload and its version, which Version.valueOf
        	// parses from the stored string.
        	DadoTranspDTO dadoTranspDTO = dadoTransSyncService.getDadoTranspDTO(request.getId());
        	data.setContent(dadoTranspDTO.getDadoSerializado());
        	data.setDataVersion(Version.valueOf(dadoTranspDTO.getVersao()));
        } else {
        	// The batch path asks only for records of type CDS_FICHA_ATIVIDADE_COLETIVA, so ids of
        	// other stored types in the request add no content. No data version is set on this
        	// path.
        	List<Content> contentList = dadoTransSyncService.getContentList(request.getIds(), TipoDadoTranspEnum.CDS_FICHA_ATIVIDADE_COLETIVA);
        	data.setContents(contentList);
        }
       	return data;
	}

}
