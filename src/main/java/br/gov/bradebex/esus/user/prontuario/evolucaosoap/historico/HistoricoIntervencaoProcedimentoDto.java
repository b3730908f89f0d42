package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * One intervention or procedure line of the plan: the code and description of its CIAP, procedure or CID11, with the note.
 */
@Getter
@Setter
@AllArgsConstructor
public class HistoricoIntervencaoProcedimentoDto {

	private String codigo;
	private String descricao;
	private String nota;
}
