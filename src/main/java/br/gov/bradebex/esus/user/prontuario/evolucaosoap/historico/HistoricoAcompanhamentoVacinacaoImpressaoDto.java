package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A dose given earlier and written down in the attendance: the immunobiological and its date.
 */
@Getter
@Setter
@Metafy
public class HistoricoAcompanhamentoVacinacaoImpressaoDto {

	private String imunobiologico;
	private Date dataAplicacao;
}
