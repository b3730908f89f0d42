/*
 * The index maps each @SyncServer bean by app origin and then by data type, is built once after
 * injection, and is only read by requests. getDataList and getData find a sender, hand the call
 * on, and pass every exception through requestError, so callers only ever get
 * SyncRequestException.
 */
package br.gov.bradebex.esus.transport.sync;

import java.util.Date;
import java.util.EnumMap;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

import br.gov.bradebex.esus.pec.business.impl.server.SyncServerTransportFactory;
import br.gov.bradebex.esus.sync.common.protocol.Data;
import br.gov.bradebex.esus.sync.common.protocol.DataList;
import br.gov.bradebex.esus.sync.common.protocol.DataType;
import br.gov.bradebex.esus.sync.common.protocol.Filter;
import br.gov.bradebex.esus.sync.common.protocol.Request;
import br.gov.bradebex.esus.sync.common.protocol.RequestList;
import br.gov.bradebex.esus.sync.common.protocol.SyncRequestException;
import br.gov.bradebex.esus.sync.common.protocol.TipoOrigemApplication;

/**
 * The sync server: it answers a client's request with the sender that serves that data type to that app. Senders
 * are the {@link SyncServer} beans, indexed by the annotation's values (an app's sender may extend another's).
 * Any failure of a sender is the error of that request alone.
 */
@Component
public class SyncServerDispatcher {

	/**
	 * Used only for failures that are not already a SyncRequestException.
	 */
	private static final Logger log = LoggerFactory.getLogger(SyncServerDispatcher.class);

	/**
	 * Outer key is the origin and inner key the data type; start is the only writer, so concurrent
	 * requests only read it.
	 */
	private final Map<TipoOrigemApplication, Map<DataType, SyncServerService>> senders = new EnumMap<>(TipoOrigemApplication.class);

	@Autowired
	private ApplicationContext context;

	@PostConstruct
	void start() {
		// Calling the static getInstance makes SyncServerTransportFactory initialize before any
		// sender is indexed; the returned instance is not kept.
		SyncServerTransportFactory.getInstance();
		// Each bean name is read back for its annotation values. When two beans share an origin
		// and a type, the later put replaces the earlier one.
		for (String name : context.getBeanNamesForAnnotation(SyncServer.class)) {
			SyncServer syncServer = context.findAnnotationOnBean(name, SyncServer.class);
			senders.computeIfAbsent(syncServer.tipoOrigem(), origem -> new EnumMap<>(DataType.class))
					.put(syncServer.value(), context.getBean(name, SyncServerService.class));
		}
	}

	/**
	 * The argument order differs: this method takes dataUltimaSincronizacao before requestList,
	 * while the sender takes requestList first.
	 */
	public DataList getDataList(long usuarioId, TipoOrigemApplication origem, DataType type, Date dataUltimaSincronizacao,
			RequestList requestList, Filter filter) throws SyncRequestException {
		try {
			return sender(origem, type).getDataList(usuarioId, requestList, dataUltimaSincronizacao, filter);
		} catch (Exception e) {
			throw requestError(e);
		}
	}

	public Data getData(TipoOrigemApplication origem, DataType type, Request request) throws SyncRequestException {
		try {
			return sender(origem, type).getData(request);
		} catch (Exception e) {
			throw requestError(e);
		}
	}

	/**
	 * An origin with no senders yields the empty Map.of(), so an unknown origin and an unknown
	 * type end in the same message, e.g. "Tipo de dado X não é sincronizado com Y."
	 */
	private SyncServerService sender(TipoOrigemApplication origem, DataType type) throws SyncRequestException {
		SyncServerService sender = senders.getOrDefault(origem, Map.of()).get(type);
		if (sender == null) {
			throw new SyncRequestException("Tipo de dado " + type + " não é sincronizado com " + origem + ".");
		}
		return sender;
	}

	/**
	 * A SyncRequestException passes through unchanged and unlogged; any other exception is logged
	 * with its stack trace and replaced by one whose message is String.valueOf(e), e.g.
	 * "java.lang.IllegalStateException: boom".
	 */
	private static SyncRequestException requestError(Exception e) {
		if (e instanceof SyncRequestException) {
			return (SyncRequestException) e;
		}
		log.error("Erro na requisição de sincronização", e);
		return new SyncRequestException(String.valueOf(e));
	}
}
