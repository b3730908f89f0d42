package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The reasons of ineligibility of a home-care evaluation, each flag 1 when marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoInelegivelDto {

	private Integer instabilidadeClinica;
	private Integer propedeuticaComplementar;
	private Integer outroMotivo;
	private Integer ausenciaDeCuidador;
	private Integer outrasCondicoesSociais;
}
