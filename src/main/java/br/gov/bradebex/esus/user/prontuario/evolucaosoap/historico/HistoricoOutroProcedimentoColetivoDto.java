/*
 * Pairs the collective procedure's details with its health-practice value for a collective
 * activity's other procedure.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The other collective procedure of a collective activity, when marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoOutroProcedimentoColetivoDto {

	/**
	 * Created at construction, so a new instance returns a non-null object here until a setter
	 * replaces it.
	 */
	private HistoricoProcedimentoColetivoDto procedimentoDto = new HistoricoProcedimentoColetivoDto();
	private CdsPraticasTemaSaudeDbEnum outroProcedimento;
}
