/*
 * Holds the detail of one dental attendance for the history modal, with a Lombok getter and setter
 * for each field and the @Metafy marker. Every DTO and list field starts as a new empty instance,
 * so reading an unset section gives an empty object or list instead of null. Only gestante starts
 * null.
 */
package br.gov.bradebex.esus;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.model.res.enums.TipoFornecimentoDbEnum;
import br.gov.bradebex.esus.model.res.enums.VigilanciaEmSaudeBucalDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCondutaOdontoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEncaminhamentoOdontoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoFornecimentoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNecessidadesEspeciaisDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoQuantidadeProcedimentoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoVigilanciaEmSaudeBucalDto;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The detail of a dental attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalAtendimentoOdontologicoForm {

	private HistoricoAtendimentoCompartilhadoDto atendimentoCompartilhadoDto = new HistoricoAtendimentoCompartilhadoDto();
	private HistoricoLocalAtendimentoDto localDto = new HistoricoLocalAtendimentoDto();
	private HistoricoNecessidadesEspeciaisDto necessidadesEspeciaisDto = new HistoricoNecessidadesEspeciaisDto();
	/**
	 * An Integer with no default, so null means it was never set; unbox it only after a null
	 * check.
	 */
	private Integer gestante;
	private HistoricoVigilanciaEmSaudeBucalDto vigilanciaEmSaudeBucalDto = new HistoricoVigilanciaEmSaudeBucalDto();
	/**
	 * A separate list of VigilanciaEmSaudeBucalDbEnum constants kept beside
	 * vigilanciaEmSaudeBucalDto; it starts empty, so a form with none set yields an empty list.
	 */
	private List<VigilanciaEmSaudeBucalDbEnum> vigilanciaMarcados = new ArrayList<>();
	private HistoricoFornecimentoDto fornecimentoDto = new HistoricoFornecimentoDto();
	private List<TipoFornecimentoDbEnum> fornecimentoMarcados = new ArrayList<>();
	private HistoricoCondutaOdontoDto condutaDto = new HistoricoCondutaOdontoDto();
	private HistoricoEncaminhamentoOdontoDto encaminhamentoDto = new HistoricoEncaminhamentoOdontoDto();
	/**
	 * Starts empty; setProblemasCondicoesAvaliadas replaces the list object rather than filling
	 * this one, and the same holds for procedimentos below.
	 */
	private List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> problemasCondicoesAvaliadas = new ArrayList<>();
	private List<HistoricoQuantidadeProcedimentoDto> procedimentos = new ArrayList<>();
}
