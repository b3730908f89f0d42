package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import lombok.Getter;
import lombok.Setter;

/**
 * The neuro-psychomotor section of a child-care attendance: milestones, phenotypic alterations
 * and risk factors.
 */
@Getter
@Setter
public class HistoricoNeuroDto {

	private HistoricoNeuroMarcoDto marcos;
	private HistoricoNeuroCondicoesDto alteracoesFenotipica;
	private HistoricoNeuroCondicoesDto fatoresRisco;

	/** True when the attendance recorded no milestone, alteration or risk factor. */
	public boolean isEmpty() {
		return marcos.getQuantidade() == 0 && alteracoesFenotipica.getQuantidade() == 0
				&& fatoresRisco.getQuantidade() == 0;
	}
}
