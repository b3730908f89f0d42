package br.gov.bradebex.esus.user.encaminhamentoexterno.listing;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A specialised outside referral of an attendance.
 */
@Getter
@Setter
@Metafy
public class HistoricoEncaminhamentoExternoEspecializadoDto {

	private String especialidade;
	private String motivo;
}
