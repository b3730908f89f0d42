package br.gov.bradebex.esus;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPerguntaMultiplaRespostaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPerguntaUnicaRespostaDto;

import lombok.Getter;
import lombok.Setter;

/**
 * The detail of a food-consumption markers form: the questionnaire of the age group, its header questions and
 * the items consumed yesterday, each with its answers.
 */
@Getter
@Setter
public class HistoricoModalConsumoAlimentarForm {

	private HistoricoLocalAtendimentoDto localDto = new HistoricoLocalAtendimentoDto();
	private Long tipoFaixaEtaria;
	private String titulo;
	private String subTitulo;
	private List<HistoricoPerguntaMultiplaRespostaDto> headerGrupoConsumo = new ArrayList<>();
	private List<HistoricoPerguntaUnicaRespostaDto> consumoOntem = new ArrayList<>();
}
