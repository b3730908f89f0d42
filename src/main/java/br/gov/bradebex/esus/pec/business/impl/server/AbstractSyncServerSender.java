package br.gov.bradebex.esus.pec.business.impl.server;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;

import br.gov.bradebex.esus.sync.common.api.bean.BeanFactory;
import br.gov.bradebex.esus.sync.common.protocol.Content;
import br.gov.bradebex.esus.sync.common.protocol.Data;
import br.gov.bradebex.esus.sync.common.protocol.DataList;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.Operation;
import br.gov.bradebex.esus.sync.common.protocol.Request;
import br.gov.bradebex.esus.sync.common.protocol.RequestList;
import br.gov.bradebex.esus.sync.common.protocol.SyncRequestException;
import br.gov.bradebex.esus.transport.sync.SyncServerService;
import br.gov.braretro.common.utils.ThriftSerialize;

/**
 * A sender of DTOs: it pages the ids of {@link #getIds} and answers the data of an id, or of a batch of ids, with
 * each DTO turned into its transport (through the {@link BeanFactory}) and serialized.
 */
public abstract class AbstractSyncServerSender<DTO, TRANSPORT extends TBase<?, ?>> implements SyncServerService {

	/** Ids per page of {@link #getDataList}; pages count from 1. */
	public static final int PAGE_SIZE = 1000;

	public abstract Set<String> getIds(long usuarioId, Date dataUltimaSincronizacao, Filter filter) throws Exception;

	public abstract DTO getDTO(String requestId) throws Exception;

	protected abstract Collection<DTO> getDTOs(Set<String> requestIds);

	protected abstract String getDTOId(DTO dto);

	public abstract DataType getDataType();

	public abstract String getInexistentDTOMessage();

	/**
	 * The ids in their natural order, so that a page holds the same ids on every call.
	 */
	@Override
	public DataList getDataList(long usuarioId, RequestList requestList, Date dataUltimaSincronizacao, Filter filter) throws Exception {
		List<String> ids = new ArrayList<>(new TreeSet<>(getIds(usuarioId, dataUltimaSincronizacao, filter)));
		int inicio = Math.min((requestList.getPage() - 1) * PAGE_SIZE, ids.size());

		DataList dataList = new DataList();
		dataList.setType(getDataType());
		dataList.setPage(requestList.getPage());
		dataList.setPageCount((ids.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		dataList.setIds(new LinkedHashSet<>(ids.subList(inicio, Math.min(inicio + PAGE_SIZE, ids.size()))));
		return dataList;
	}

	/**
	 * One id gives its serialized transport as the content, or the error of the inexistent message; a batch gives
	 * one content per DTO found, keyed by its id.
	 */
	@Override
	public Data getData(Request request) throws Exception {
		Data data = new Data();
		data.setOperation(Operation.SYNC);
		data.setType(getDataType());
		if (request.getId() != null) {
			DTO dto = getDTO(request.getId());
			if (dto == null) {
				throw new SyncRequestException(getInexistentDTOMessage());
			}
			data.setContent(serialize(dto));
		} else {
			List<Content> contents = new ArrayList<>();
			for (DTO dto : getDTOs(request.getIds())) {
				Content content = new Content();
				content.setId(getDTOId(dto));
				content.setContent(serialize(dto));
				contents.add(content);
			}
			data.setContents(contents);
		}
		return data;
	}

	private byte[] serialize(DTO dto) throws TException {
		TRANSPORT transport = BeanFactory.<DTO, TRANSPORT> getInstance().convert(dto);
		return ThriftSerialize.serializeBinaryProtocol(transport);
	}
}
