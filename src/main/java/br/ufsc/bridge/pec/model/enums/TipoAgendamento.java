package br.ufsc.bridge.pec.model.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Kind of an appointment (tb_agendado.tp_agendamento).
 */
@Getter
@AllArgsConstructor
public enum TipoAgendamento {
	CONSULTA(1L);

	private final Long id;
}
