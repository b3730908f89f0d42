package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A shared-care request or a referral guide (the one with guiaEncaminhamentoId) made in an attendance.
 */
@Getter
@Setter
@Metafy
public class HistoricoCompartilhamentoCuidadoDto {

	private Long guiaEncaminhamentoId;
	private String cbo;
	private String texto;
	private Date dataInicio;
}
