package br.gov.bradebex.esus.user.prontuario.finalizar;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A procedure done in an attendance.
 */
@Getter
@AllArgsConstructor
public class HistoricoProcedimentoDto {

	private final Long id;
	private final String nome;
	private final String codigo;
}
