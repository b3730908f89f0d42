package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The home-care modality of an individual attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalidadeAdDto {

	private Long id;
	private String descricao;
}
