package br.gov.bradebex.esus.transport.sync;

import java.util.Date;

import br.gov.bradebex.esus.sync.common.protocol.Data;
import br.gov.bradebex.esus.sync.common.protocol.DataList;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.Request;
import br.gov.bradebex.esus.sync.common.protocol.RequestList;

/**
 * A sender of one data type: the ids a user must hold, then the data of the ids asked for.
 */
public interface SyncServerService {

	DataList getDataList(long usuarioId, RequestList requestList, Date dataUltimaSincronizacao, Filter filter) throws Exception;

	Data getData(Request request) throws Exception;
}
