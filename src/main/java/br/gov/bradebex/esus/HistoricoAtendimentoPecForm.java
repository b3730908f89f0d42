/*
 * Holds everything shown for one professional attendance in the care history: its identifiers, the
 * SOAP texts, shared-attendance and place data, and one field or list per clinical section. Lists
 * and several nested DTOs start as empty instances, while optional sections such as pregnancy
 * data, single measurements and home-care data start null. Four nested types group the IVCF
 * result, document counts, referrals with their two display flags, and conducts with dental
 * conducts. Lombok generates accessors for every field.
 */
package br.gov.bradebex.esus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import br.gov.bradebex.esus.atendimento.prenatal.HistoricoMedicaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.puericultura.mchat.ImpressaoMChatDto;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoFornecimentoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoParticipacaoAtendimentoEnum;
import br.gov.bradebex.esus.model.res.enums.VigilanciaEmSaudeBucalDbEnum;
import br.gov.bradebex.esus.user.encaminhamentoexterno.listing.HistoricoEncaminhamentoExternoEspecializadoDto;
import br.gov.bradebex.esus.user.escutainicial.EscutaInicialSubjetivoCiapDto;
import br.gov.bradebex.esus.user.finalizaratendimento.detail.SinanNotificacaoRowItem;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAnexoArquivoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtencaoDomiciliarCidadaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoObservacaoPlanoCuidadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoRetificacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoAlergiaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoElegibilidadeDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCompartilhamentoCuidadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCondutaIndividualDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoDadosGravidezDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoErrataNotaComplementarDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapSubjetivoCiapDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoIntervencaoProcedimentoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNecessidadesEspeciaisDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoProteseOdontoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPuericulturaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoRacionalidadeDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoRegistrosAnterioresDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoResultadosCompletosDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoSolicitacaoEsusRegDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.ProcedimentoRowItem;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.HistoricoMedicamentoDto;
import br.ufsc.bridge.metafy.Metafy;
import br.ufsc.bridge.pec.backend.module.vacinacao.HistoriocoVacinacaoDto;
import lombok.Getter;
import lombok.Setter;

/**
 * The detail of one professional attendance recorded in this system: the header row selected from the
 * attendance, then every section that the modal's process() fills.
 */
@Getter
@Setter
@Metafy
public class HistoricoAtendimentoPecForm {

	/**
	 * Ids of the professional attendance, its type, the food-consumption marker, the scheduling
	 * and the attendance it belongs to; all are wrapper Longs and read null until set.
	 */
	private Long atendimentoProfissionalId;
	private String atendimentoProfissionalUniqueId;
	private Long tipoAtendimentoProfissionalId;
	private Long marcadorConsumoAlimentarId;
	private Long idAgendado;
	private Long atendimentoId;
	private Long prontuarioMaster;
	/**
	 * Nested DTOs given an initial instance, like this one, can be read without a null check
	 * unless a setter stores null.
	 */
	private HistoricoLocalAtendimentoDto localDto = new HistoricoLocalAtendimentoDto();
	private String subjetivo;
	private String objetivo;
	private String avaliacao;
	private String plano;
	private HistoricoNecessidadesEspeciaisDto necessidadesEspeciaisDto = new HistoricoNecessidadesEspeciaisDto();
	/**
	 * A wrapper Boolean, so null, true and false are three distinct states.
	 */
	private Boolean necessidadeDeProtese;
	/**
	 * These five flat strings describe the shared-attendance professional apart from
	 * atendimentoCompartilhadoDto below; neither is filled from the other inside this class.
	 */
	private String nomeProfissionalAtendCompartilhado;
	private String cboProfissionalAtendCompartilhado;
	private String ineProfissionalAtendCompartilhado;
	private String nomeIneProfissionalAtendCompartilhado;
	private String nomeUnidadeSaudeProfissionalAtendCompartilhado;
	private HistoricoAtendimentoCompartilhadoDto atendimentoCompartilhadoDto = new HistoricoAtendimentoCompartilhadoDto();
	/**
	 * Participation modes of the invited professional and of the citizen, both of the same enum
	 * type.
	 */
	private TipoParticipacaoAtendimentoEnum tipoParticipacaoProfissionalConvidado;
	private TipoParticipacaoAtendimentoEnum tipoParticipacaoCidadao;
	/**
	 * The unit's type is a Long and its subtype a String, so compare each with a value of the
	 * matching type.
	 */
	private Long tipoUnidadeSaudeCoMs;
	private String subtipoUnidadeSaudeCoMs;
	private HistoricoConselhoProfissionalDto conselhoClasseAtendimento = new HistoricoConselhoProfissionalDto();
	private String classificacaoRisco;
	private HistoricoIvcfDto ivcfDto = new HistoricoIvcfDto();

	/**
	 * Primitive fields like idade and the flags around it read 0 or false when never set, unlike
	 * the wrapper esusRegulacaoHabilitado, which starts false but can be set to null.
	 */
	private int idade;
	private boolean participacaoObrigatoriaTeleconsultaHabilitada;
	private Boolean esusRegulacaoHabilitado = false;
	private boolean profissionalTemPermissaoParaRegistrarCid10;
	private List<HistoricoEvolucaoSoapSubjetivoCiapDto> subjetivoCiapList = new ArrayList<>();
	/**
	 * Starts null, unlike the lists around it, which start empty.
	 */
	private HistoricoDadosGravidezDto dadosGravidez;
	private List<HistoricoAnexoArquivoDto> anexoArquivoList = new ArrayList<>();
	private List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> condicoesAvaliadasERegistradas = new ArrayList<>();
	private List<HistoricoAvaliacaoAlergiaCondicaoDto> alergiaList = new ArrayList<>();
	private List<HistoricoExameResultadoDto> examesResultadosList = new ArrayList<>();
	private List<HistoricoIntervencaoProcedimentoDto> intervencoesProcedimentosList = new ArrayList<>();
	/**
	 * Certificates and orientations share the Quantidade type, each holding one count that starts
	 * at 0.
	 */
	private Quantidade atestadoDTO = new Quantidade();
	private Quantidade orientacoesDTO = new Quantidade();
	private List<HistoricoMedicamentoDto> medicamentosList = new ArrayList<>();
	/**
	 * Exam and OCI procedure requisitions use the same row type and are told apart only by which
	 * list holds them.
	 */
	private List<ProcedimentoRowItem> examesRequisicaoList = new ArrayList<>();
	private List<ProcedimentoRowItem> procedimentosOciRequisicaoList = new ArrayList<>();
	private Encaminhamentos encaminhamentosDTO = new Encaminhamentos();
	/**
	 * Three lists of the same e-SUS Regulação request type, split by exams, laboratories and
	 * consultations.
	 */
	private List<HistoricoSolicitacaoEsusRegDto> solicitacoesExamesEsusRegList = new ArrayList<>();
	private List<HistoricoSolicitacaoEsusRegDto> solicitacoesLaboratoriosEsusRegList = new ArrayList<>();
	private List<HistoricoSolicitacaoEsusRegDto> solicitacoesConsultasEsusRegList = new ArrayList<>();
	private List<HistoricoCompartilhamentoCuidadoDto> compartilhamentoCuidadoDtoList = new ArrayList<>();
	private HistoricoRacionalidadeDto picsRacsDTO = new HistoricoRacionalidadeDto();
	private List<HistoricoProcedimentoDto> procedimentoList = new ArrayList<>();
	private Conduta condutaDto = new Conduta();
	private Boolean ficouEmObservacao;
	private List<HistoricoAtendimentoObservacaoPlanoCuidadoDto> planosDeCuidado = new ArrayList<>();
	/**
	 * Single measurement, physical-exam measurement and the full list are three separate fields;
	 * the two singles start null while the list starts empty.
	 */
	private HistoricoMedicaoDto medicao;
	private HistoricoMedicaoDto medicaoExameFisico;
	private List<HistoricoMedicaoDto> medicoes = new ArrayList<>();
	private HistoricoRegistrosAnterioresDto registrosAnteriores = new HistoricoRegistrosAnterioresDto();

	/**
	 * From here the dental, child-care, home-care and vaccination sections start null, except the
	 * lists, which start empty, and the primitive flags, which start false.
	 */
	private EscutaInicialSubjetivoCiapDto escutaInicialSubjetivoCiap;
	private Integer gestanteOdontoByW78;
	/**
	 * This pair and the two TipoFornecimentoDbEnum lists below each hold two separate lists of one
	 * enum; nothing here keeps a pair in step.
	 */
	private List<VigilanciaEmSaudeBucalDbEnum> vigilanciaSaudeBucalList = new ArrayList<>();
	private List<VigilanciaEmSaudeBucalDbEnum> vigilanciaEmSaudeBucalEnums = new ArrayList<>();
	private List<TipoFornecimentoDbEnum> fornecimentoList = new ArrayList<>();
	private List<TipoFornecimentoDbEnum> fornecimentoMarcados = new ArrayList<>();
	/**
	 * Primitive flags, false when never set.
	 */
	private boolean proteseTotalInferior;
	private boolean proteseTotalSuperior;
	private boolean possuiAparelho;
	private boolean possuiContencao;
	private HistoricoProteseOdontoDto proteseOdonto;
	private List<HistoricoEvolucaoOdontologicaDTO> evolucoesOdontologicas = new ArrayList<>();
	private HistoricoMedicaoPreNatalDto medicaoPreNatal;
	private HistoricoPuericulturaDto medicaoPuericultura;
	private List<HistoricoResultadosCompletosDto> examesZikaList = new ArrayList<>();
	private HistoricoNeuroDto neuropsicomotor;
	private ImpressaoMChatDto mchatDto;
	private HistoricoAtencaoDomiciliarCidadaoDto atendDomiciliarDto;
	private HistoricoAvaliacaoElegibilidadeDto avaliacaoElegibilidadeDto;
	private HistoriocoVacinacaoDto historicoVacinacaoDto;

	private List<SinanNotificacaoRowItem> fichasNotificacaoCasoSuspeitoList = new ArrayList<>();
	private List<HistoricoErrataNotaComplementarDto> erratasNotasComplementares = new ArrayList<>();
	/**
	 * The only list here without an initial value, so it is null until set and callers must check
	 * it.
	 */
	private List<HistoricoAtendimentoRetificacaoDto> retificacoesList;
	private Boolean mostrarMarcadorConsumoAlimentar;
	private String marcadorConsumoAlimentar;

	/**
	 * The IVCF-20 result recorded in the attendance, with the dimensions it flagged.
	 */
	@Getter
	@Setter
	@Metafy
	public static class HistoricoIvcfDto {
		/**
		 * The result as a wrapper Integer, null until set.
		 */
		private Integer resultado;
		/**
		 * Thirteen wrapper Booleans, one per flagged dimension; an unset one reads null, not
		 * false.
		 */
		private Boolean hasSgIdade;
		private Boolean hasSgPercepcao;
		private Boolean hasSgAvdInstrumental;
		private Boolean hasSgAvdBasica;
		private Boolean hasSgCognicao;
		private Boolean hasSgHumor;
		private Boolean hasSgAlcancePreensaoPinca;
		private Boolean hasSgCapAerobicaMuscular;
		private Boolean hasSgMarcha;
		private Boolean hasSgContinencia;
		private Boolean hasSgVisao;
		private Boolean hasSgAudicao;
		private Boolean hasSgComorbidade;
		private Date dataResultado;
	}

	/**
	 * How many documents of one kind (certificates, orientations) the attendance recorded.
	 */
	@Getter
	@Setter
	public static class Quantidade {
		/**
		 * Primitive long, so a count never set reads 0 rather than null.
		 */
		private long quantidade;
	}

	/**
	 * The outside referrals of the attendance, the specialised referrals recorded with them, and the two facts
	 * the view needs to show them: whether no specialised referral was recorded, and whether e-SUS Regulação is on.
	 */
	@Getter
	@Setter
	public static class Encaminhamentos {
		/**
		 * Both lists start empty; setEncaminhamentos below replaces the second with the very list
		 * given, without copying it.
		 */
		private List<HistoricoEncaminhamentoExternoEspecializadoDto> encaminhamentosEspecializado = new ArrayList<>();
		private List<TipoEncaminhamentoIndividualDbEnum> encaminhamentos = new ArrayList<>();
		/**
		 * Primitive flags, false until set.
		 */
		private boolean semEncaminhamentoEspecializado;
		private boolean esusRegulacaoHabilitado;

		/**
		 * Sets the referral list and both flags in one call; Lombok still generates the
		 * one-argument setEncaminhamentos, since its parameter count differs.
		 */
		public void setEncaminhamentos(List<TipoEncaminhamentoIndividualDbEnum> encaminhamentos,
				boolean semEncaminhamentoEspecializado, Boolean esusRegulacaoHabilitado) {
			this.encaminhamentos = encaminhamentos;
			this.semEncaminhamentoEspecializado = semEncaminhamentoEspecializado;
			// Boolean.TRUE.equals turns null into false: null gives false, TRUE gives true, FALSE
			// gives false.
			this.esusRegulacaoHabilitado = Boolean.TRUE.equals(esusRegulacaoHabilitado);
		}
	}

	/**
	 * The conducts of the attendance: the medical ones, and the dental ones of a dental attendance.
	 */
	@Getter
	@Setter
	public static class Conduta extends HistoricoCondutaIndividualDto {
		/**
		 * Dental conducts, kept beside the conduct fields inherited from
		 * HistoricoCondutaIndividualDto; starts empty.
		 */
		private List<TipoEncaminhamentoOdontoDbEnum> condutaList = new ArrayList<>();
	}
}
