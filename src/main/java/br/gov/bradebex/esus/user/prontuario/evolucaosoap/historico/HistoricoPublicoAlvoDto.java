/*
 * Holds seventeen Integer flags for the target audience of a collective activity. Each flag is
 * read and written separately through Lombok accessors, starts as null and is independent, so
 * several can be marked at once.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The target-audience flags (1 marked) of a collective activity.
 */
@Getter
@Setter
@Metafy
public class HistoricoPublicoAlvoDto {

	private Integer comunidadeEmGeral;
	private Integer crianca0a3anos;
	private Integer crianca4a5anos;
	private Integer crianca6a11anos;
	private Integer adolescente;
	private Integer mulher;
	private Integer gestante;
	private Integer homem;
	private Integer familiares;
	private Integer idoso;
	private Integer pessoasComDoencasCronicas;
	private Integer usuarioDeTabaco;
	private Integer usuarioDeAlcool;
	private Integer usuarioDeOutrasDrogas;
	private Integer pessoasSofrimentoTranstMental;
	private Integer profissionalDeEducacao;
	private Integer outros;
}
