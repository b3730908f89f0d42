/*
 * Holds sixteen Integer flags for the health themes of a collective activity. Each flag is read
 * and written separately through Lombok accessors, starts as null and is independent of the
 * others, so several themes can be marked together.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The health-theme flags (1 marked) of a collective activity.
 */
@Getter
@Setter
@Metafy
public class HistoricoTemasSaudeDto {

	private Integer aedesAegypti;
	private Integer agravosNegligenciados;
	private Integer alimentacaoSaudavel;
	private Integer autocuidPessoasDoencasCronicas;
	private Integer cidadania;
	private Integer dependenciaQuimica;
	private Integer envelhecimento;
	private Integer plantasMedicinais;
	private Integer prevencaoDaViolencia;
	private Integer saudeAmbiental;
	private Integer saudeBucal;
	private Integer saudeTrabalhador;
	private Integer saudeMental;
	private Integer saudeSexual;
	private Integer semanaSaudeNaEscola;
	private Integer outros;
}
