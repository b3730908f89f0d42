/*
 * Gathers what the individual attendance form detail shows: shared professional and place data,
 * home-care modality, rationality, measurements, prenatal and pregnancy data, breastfeeding,
 * observation, NASF/polo, conduct, referral, evaluated problems, evaluated exams and requested
 * exams. Every field starts as an empty instance, so a getter returns a usable object or list
 * until a setter puts null in it. Lombok generates the accessors.
 */
package br.gov.bradebex.esus;

import java.util.ArrayList;
import java.util.List;

import br.gov.bradebex.esus.cds.common.api.enums.atendimentoindividual.NasfDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAleitamentoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCondutaIndividualDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoDadosGravidezDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEncaminhamentoIndividualDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoFicouEmObservacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicaoIndividualDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicaoPreNatalDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoModalidadeAdDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNasfPoloDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoRacionalidadeDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.ProcedimentoRowItem;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The detail of an individual attendance form.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalAtendimentoIndividualForm {

	private HistoricoAtendimentoCompartilhadoDto atendimentoCompartilhadoDto = new HistoricoAtendimentoCompartilhadoDto();
	private HistoricoLocalAtendimentoDto localDto = new HistoricoLocalAtendimentoDto();
	private HistoricoModalidadeAdDto modalidadeAdDto = new HistoricoModalidadeAdDto();
	private HistoricoRacionalidadeDto racionalidadeDTO = new HistoricoRacionalidadeDto();
	/**
	 * The general and prenatal measurements are two distinct DTOs, each with its own initial
	 * instance.
	 */
	private HistoricoMedicaoIndividualDto medicaoDto = new HistoricoMedicaoIndividualDto();
	private HistoricoMedicaoPreNatalDto medicaoPreNatalDto = new HistoricoMedicaoPreNatalDto();
	private HistoricoDadosGravidezDto dadosGravidezDto = new HistoricoDadosGravidezDto();
	private HistoricoAleitamentoDto aleitamentoDto = new HistoricoAleitamentoDto();
	private HistoricoFicouEmObservacaoDto ficouEmObservacaoDto = new HistoricoFicouEmObservacaoDto();
	private HistoricoNasfPoloDto nasfPoloDto = new HistoricoNasfPoloDto();
	/**
	 * NasfDbEnum values kept beside nasfPoloDto; the two are separate fields and neither is
	 * derived from the other.
	 */
	private List<NasfDbEnum> nasfPoloMarcados = new ArrayList<>();
	/**
	 * The plain HistoricoCondutaIndividualDto, without the dental conduct list that
	 * HistoricoAtendimentoPecForm adds in its Conduta subtype.
	 */
	private HistoricoCondutaIndividualDto condutaDto = new HistoricoCondutaIndividualDto();
	private HistoricoEncaminhamentoIndividualDto encaminhamentoDto = new HistoricoEncaminhamentoIndividualDto();
	private List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> problemasCondicoesAvaliadas = new ArrayList<>();
	/**
	 * Evaluated exams carry results as HistoricoExameResultadoDto, while requested exams reuse
	 * ProcedimentoRowItem, the same row type HistoricoAtendimentoPecForm uses for its exam
	 * requisitions.
	 */
	private List<HistoricoExameResultadoDto> examesAvaliados = new ArrayList<>();
	private List<ProcedimentoRowItem> examesSolicitados = new ArrayList<>();
}
