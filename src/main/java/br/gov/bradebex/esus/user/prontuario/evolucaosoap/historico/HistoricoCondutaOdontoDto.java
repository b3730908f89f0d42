/*
 * Six Integer flags plus the list of TipoEncaminhamentoOdontoDbEnum conducts. Unlike
 * HistoricoCondutaIndividualDto, it has no method that appends to its list.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The conduct flags (1 marked) of a dental attendance form and the conducts marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoCondutaOdontoDto {

	private Integer retornoConsultaAgendada;
	private Integer agendamentoOutrProfissionaisAb;
	private Integer agendamentoParaNasf;
	private Integer agendamentoParaGrupos;
	private Integer altaDoEpisodio;
	private Integer tratamentoConcluido;
	/**
	 * Starts as an empty ArrayList, so a form without conducts gives an empty list, not null; the
	 * Lombok setter replaces the list outright.
	 */
	private List<TipoEncaminhamentoOdontoDbEnum> condutasOdonto = new ArrayList<>();
}
