package br.gov.bradebex.esus.atendimento.prenatal;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The pregnancy data recorded in a pre-natal attendance.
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
}
