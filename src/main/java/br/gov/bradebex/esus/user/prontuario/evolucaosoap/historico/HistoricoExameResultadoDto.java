package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * An evaluated exam (procedure) of an attendance.
 */
@Getter
@Setter
@Metafy
@NoArgsConstructor
@AllArgsConstructor
public class HistoricoExameResultadoDto {

	private String procedimentoNome;
	private String procedimentoCodigo;
}
