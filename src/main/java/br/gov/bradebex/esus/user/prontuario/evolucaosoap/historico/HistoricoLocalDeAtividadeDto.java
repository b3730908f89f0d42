package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * Where a collective activity took place: a school (INEP), a health unit or another place.
 */
@Getter
@Setter
@Metafy
public class HistoricoLocalDeAtividadeDto {

	private Long idInep;
	private String inep;
	private String outraLocalidade;
	private Long idCnes;
	private String unidadeSaude;
	private String cnes;
}
