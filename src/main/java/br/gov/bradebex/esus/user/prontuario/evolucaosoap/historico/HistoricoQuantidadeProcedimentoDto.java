package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A procedure done in an attendance, with how many times.
 */
@Getter
@AllArgsConstructor
public class HistoricoQuantidadeProcedimentoDto {

	private final Integer quantidade;
	private final HistoricoProcedimentoDto procedimento;
}
