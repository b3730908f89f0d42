/*
 * The input to AuditoriaEventosService.createEvent; it carries no time, because the service stamps
 * the event with the current date.
 */
package br.gov.bradebex.esus.cds.common.api.auditoriaeventos;

import br.ufsc.bridge.pec.model.auditoria.AuditoriaEventosTipoEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AuditoriaEventosDTO {

	private AuditoriaEventosTipoEnum tipo;
	private Long codigoUsuario;
	private String detalhes;
}
