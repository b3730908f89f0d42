/*
 * The object gathers the modality, outcome, origin, cids and answers into one holder. Only the
 * outcome starts filled; the rest are null until set.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.List;

import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarModalidadeDbEnum;
import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarOrigemDbEnum;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The home-care data of an attendance.
 */
@Getter
@Setter
@Metafy
public class HistoricoAtencaoDomiciliarCidadaoDto {

	private AtencaoDomiciliarModalidadeDbEnum modalidade;
	/**
	 * Starts as an empty HistoricoCondutaDesfechoDto, so its getter returns non-null unless a
	 * setter puts null. cids and respostas have no initial value and stay null until set.
	 */
	private HistoricoCondutaDesfechoDto condutaDesfechoDto = new HistoricoCondutaDesfechoDto();

	private AtencaoDomiciliarOrigemDbEnum procedencia;
	private HistoricoAtendimentoAdCidsDto cids;
	private List<HistoricoAtencaoDomiciliarRespostaDto> respostas;
}
