/*
 * Gathers what the home-care form detail shows: the form id, shared professional data, place, the
 * citizen's home-care data, evaluated conditions both as a form DTO and as a list of marked
 * strings, its procedures, and one CIAP and one CID problem entry. Every member except the id and
 * the two problem entries starts as an empty instance, so those three read null until set.
 */
package br.gov.bradebex.esus;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtencaoDomiciliarCidadaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCondicoesAvaliadasDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The detail of a home-care attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalAtendimentoDomiciliarForm {

	private Long id;
	private HistoricoAtendimentoCompartilhadoDto atendimentoCompartilhadoDto = new HistoricoAtendimentoCompartilhadoDto();
	private HistoricoLocalAtendimentoDto localDto = new HistoricoLocalAtendimentoDto();
	private HistoricoAtencaoDomiciliarCidadaoDto atendDomiciliarDto = new HistoricoAtencaoDomiciliarCidadaoDto();
	private HistoricoCondicoesAvaliadasDto condicoesAvaliadasFicha = new HistoricoCondicoesAvaliadasDto();
	/**
	 * Plain strings kept apart from condicoesAvaliadasFicha; filling one does not fill the other.
	 */
	private List<String> condicoesAvaliadasMarcados = new ArrayList<>();
	private List<HistoricoProcedimentoDto> procedimentos = new ArrayList<>();
	private HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemaCondicaoDtoCiap;
	private HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemaCondicaoDtoCid;
}
