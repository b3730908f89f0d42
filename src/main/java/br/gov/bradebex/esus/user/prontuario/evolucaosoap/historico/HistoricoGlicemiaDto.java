package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The capillary glycemia (mg/dL) measured in a home visit and when it was collected.
 */
@Getter
@Setter
@Metafy
public class HistoricoGlicemiaDto {

	private Integer glicemia;
	private String momentoColeta;
}
