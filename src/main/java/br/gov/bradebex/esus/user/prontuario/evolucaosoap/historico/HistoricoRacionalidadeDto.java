package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The health rationality (integrative practices) of an individual attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoRacionalidadeDto {

	private Long id;
	private String picRacList;
	private boolean hasPicRac;
}
