package br.gov.bradebex.esus.atendimento.prenatal;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The pregnancy data recorded in a pre-natal attendance, with the measurements and the gestational age of
 * that attendance.
 */
@Getter
@Setter
@Metafy
public class HistoricoMedicaoPreNatalDto {

	private Boolean gravidezPlanejada;
	private Boolean movimentacaoFetal;
	private String edema;
	private String tipoGravidez;
	private Boolean isGravidezAltoRisco;
	private Double alturaUterina;
	private Integer batimentoCardiacoFetal;
	private Integer batimentoCardiacoFetal2;
	private Integer igSemanas;
	private Integer igDias;

	/**
	 * "Alto" for a high-risk pregnancy, "Habitual" otherwise; null when the risk was not recorded.
	 */
	public String getRiscoGravidez() {
		if (isGravidezAltoRisco == null) {
			return null;
		}
		return isGravidezAltoRisco ? "Alto" : "Habitual";
	}
}
