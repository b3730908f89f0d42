package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A measurement from an earlier record copied into the attendance; dataNascimento is the citizen's,
 * set by the form to show the age at the measurement.
 */
@Getter
@Setter
@Metafy
public class HistoricoMedicoesAnterioresDto {

	private Date dataMedicao;
	private Double peso;
	private Double altura;
	private Double perimetroCefalico;
	private String valorPressaoArterial;
	private Date dataNascimento;
}
