package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The NASF flags (1 marked) of an individual attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoNasfPoloDto {

	private Integer nasf;
	private Integer avaliacaoDiagnostico;
	private Integer procedClinicosTerapeuticos;
	private Integer prescricaoTerapeutica;
}
