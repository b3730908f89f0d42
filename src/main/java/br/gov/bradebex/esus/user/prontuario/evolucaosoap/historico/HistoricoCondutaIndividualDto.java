package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The conduct flags (1 marked) of an individual attendance form and the conducts marked.
 */
@Getter
@Setter
@Metafy
public class HistoricoCondutaIndividualDto {

	private Integer retornoConsultaAgendada;
	private Integer retornoCuidadoContinuado;
	private Integer agendamentoParaGrupos;
	private Integer agendamentoParaNasf;
	private Integer altaDoEpisodio;
	private List<TipoEncaminhamentoIndividualDbEnum> condutaMedicaList = new ArrayList<>();

	/**
	 * Replaces the conducts marked, or adds to them when {@code adicionar} is true.
	 */
	public void setCondutaMedicaList(List<TipoEncaminhamentoIndividualDbEnum> condutas, boolean adicionar) {
		if (!adicionar) {
			condutaMedicaList = new ArrayList<>();
		}
		condutaMedicaList.addAll(condutas);
	}
}
