package br.gov.alnovex.ad.business.impl.server.v2;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import br.ufsc.bridge.pec.data.DAO;

/**
 * The home-care (AD) transmission handler, version 2: the data access its helpers use.
 */
@Component
public class AdServiceHandlerImpl {

	@Autowired
	DAO dao;

	/**
	 * A reference to the row of that id, or null for a null id.
	 */
	<T> T getReference(Class<T> type, Object id) {
		return id == null ? null : dao.getReference(type, id);
	}
}
