package br.gov.bradebex.esus.cds.services.api.auditoriaeventos;

import java.util.Date;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import br.gov.bradebex.esus.cds.common.api.auditoriaeventos.AuditoriaEventosDTO;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.auditoria.AuditoriaEvento;

/**
 * Writes the audit trail: one row per event, with its type, user, details and time.
 */
@Service
@Transactional
public class AuditoriaEventosService {

	private final DAO dao;

	public AuditoriaEventosService(final DAO dao) {
		this.dao = dao;
	}

	public void createEvent(AuditoriaEventosDTO dto) {
		AuditoriaEvento evento = new AuditoriaEvento();
		evento.setTipo(dto.getTipo());
		evento.setCodigoUsuario(dto.getCodigoUsuario());
		evento.setDetalhes(dto.getDetalhes());
		evento.setData(new Date());
		dao.persist(evento);
	}

	/**
	 * Kept even when the caller's transaction rolls back.
	 */
	@Transactional(propagation = Propagation.REQUIRES_NEW)
	public void createEventNewTransaction(AuditoriaEventosDTO dto) {
		createEvent(dto);
	}
}
