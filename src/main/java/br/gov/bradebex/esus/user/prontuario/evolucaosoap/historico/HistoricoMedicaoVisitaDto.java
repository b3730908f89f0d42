package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The weight (kg) and height (cm) measured in a home visit, and the BMI as text.
 */
@Getter
@Setter
@Metafy
public class HistoricoMedicaoVisitaDto {

	private Double peso;
	private Double altura;
	private String imc;
}
