/*
 * One answer of a home-care form: its descricao and a Boolean status that may also be null.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoAtencaoDomiciliarRespostaDto {

	private String descricao;
	private Boolean status;
}
