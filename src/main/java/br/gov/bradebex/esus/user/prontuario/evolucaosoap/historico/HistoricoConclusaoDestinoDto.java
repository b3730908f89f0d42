package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.model.res.enums.TipoElegivelDbEnum;
import br.ufsc.bridge.pec.model.common.EnumId;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The conclusion of a home-care eligibility evaluation.
 */
@Getter
@Setter
@Metafy
public class HistoricoConclusaoDestinoDto {

	private TipoElegivelDbEnum tipoElegivelDbEnum;
	private HistoricoInelegivelDto inelegivelDto = new HistoricoInelegivelDto();
	private Boolean isElegivel;
	/** The ineligibility reasons marked, or the eligible type. */
	private List<EnumId<Long>> tiposMarcados = new ArrayList<>();
}
