/*
 * Holds fourteen Integer flags for the health practices of a collective activity. Each flag is
 * read and written separately through Lombok accessors, and each starts as null.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The health-practice flags (1 marked) of a collective activity.
 */
@Getter
@Setter
@Metafy
public class HistoricoPraticaEmSaudeDto {

	private Integer antropometria;
	private Integer fluor;
	private Integer linguagem;
	private Integer escovacao;
	private Integer praticasCorporais;
	private Integer pnct1;
	private Integer pnct2;
	private Integer pnct3;
	private Integer pnct4;
	private Integer saudeAuditiva;
	private Integer saudeOcular;
	private Integer situacaoVacinal;
	private Integer outras;
	private Integer outroProcedimentoColetivo;
}
