/*
 * A care-plan observation and its date. Lombok generates only the all-arguments constructor, so
 * both values must be given when the object is built.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
public class HistoricoAtendimentoObservacaoPlanoCuidadoDto {

	private String descricao;
	private Date dataDescricao;
}
