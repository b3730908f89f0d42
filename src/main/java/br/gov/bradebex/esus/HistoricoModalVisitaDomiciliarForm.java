/*
 * Holds the detail of one home visit: the sharing flag, measurements, visit reasons, vital signs
 * and glycaemia, with Lombok accessors and the @Metafy marker. Every DTO and the list start empty.
 */
package br.gov.bradebex.esus;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.cds.common.api.enums.visitadomiciliar.MotivoVisitaDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoGlicemiaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicaoVisitaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMotivoVisitaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoSinaisVitaisDto;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The detail of a home visit form.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalVisitaDomiciliarForm {

	/**
	 * An Integer with no default, so null means unset; unbox it only after a null check.
	 */
	private Integer visitaCompartilhada;
	private HistoricoMedicaoVisitaDto medicaoDto = new HistoricoMedicaoVisitaDto();
	private HistoricoMotivoVisitaDto historicoMotivoVisitaDto = new HistoricoMotivoVisitaDto();
	/**
	 * A separate list of MotivoVisitaDbEnum constants kept beside historicoMotivoVisitaDto; it is
	 * empty, not null, when none are set.
	 */
	private List<MotivoVisitaDbEnum> motivoVisitaMarcados = new ArrayList<>();
	private HistoricoSinaisVitaisDto sinaisVitaisDto = new HistoricoSinaisVitaisDto();
	private HistoricoGlicemiaDto glicemiaDto = new HistoricoGlicemiaDto();
}
