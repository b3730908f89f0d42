/*
 * Holds seven Integer flags for oral-health surveillance findings. Each starts as null and can be
 * set independently, so naoIdentificado can coexist with other marked findings.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The oral-health surveillance flags (1 marked) of a dental attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoVigilanciaEmSaudeBucalDto {

	private Integer abscessoDentoalveolar;
	private Integer alteracaoEmTecidosMoles;
	private Integer dorDeDente;
	private Integer fendasOuFissurasLabiopalatais;
	private Integer fluoroseDentariaModerada;
	private Integer traumatismoDentoalveolar;
	private Integer naoIdentificado;
}
