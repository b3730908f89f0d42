/*
 * An eligibility evaluation in the history, made up of its procedencia, cids, caregiver,
 * conclusion and the conditions marked.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarOrigemDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoAvaliacaoElegibilidadeDto {

	private AtencaoDomiciliarOrigemDbEnum procedencia;
	/**
	 * Every field except procedencia starts as a new empty object or list, so the getters return
	 * non-null values until a setter puts null.
	 */
	private HistoricoAtendimentoAdCidsDto cids = new HistoricoAtendimentoAdCidsDto();
	private HistoricoCuidadorDto cuidador = new HistoricoCuidadorDto();
	private HistoricoConclusaoDestinoDto conclusaoDestinoDto = new HistoricoConclusaoDestinoDto();
	private List<String> condicoesAvaliadosMarcados = new ArrayList<>();
}
