package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A retification of an attendance: when and why.
 */
@Getter
@Setter
@Metafy
public class HistoricoAtendimentoRetificacaoDto {

	private Date dataRetificacao;
	private String justificativa;
}
