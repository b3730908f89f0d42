/*
 * Builds the full detail form of one professional attendance for the history modal, using Querydsl
 * over JPA. The main query joins the attendance to its prontuario, SOAP sections, lotação, unit,
 * risk class, shared-care professional and IVCF, and select maps those columns onto
 * HistoricoAtendimentoPecForm; it is narrowed to the unique record code of the filter's header
 * row. The process step then fills the remaining sections of each form by running further query
 * commands and inline queries keyed by the attendance id. The header row's presentation type
 * chooses the sections: vaccination takes its own short path, and six other types each add one
 * extra block. Feature flags are read during processing and switch optional sections on.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import br.gov.braretro.common.utils.EsusUtils;
import br.gov.braretro.common.utils.date.EsusDataUtil;
import br.gov.braretro.query.jpa.JPAPostProcessQueryCommand;
import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.alnovex.cds.common.api.datatype.DatatypeConstants;
import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.HistoricoDetalhesAtendimentoDto;
import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaDTO;
import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaLesaoDTO;
import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaProcedimentoDTO;
import br.gov.bradebex.esus.HistoricoProcedimentoDTO;
import br.gov.bradebex.esus.HistoricoRegistroPeriodontalSimplificadoDTO;
import br.gov.bradebex.esus.MHistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.atendimento.dto.DiasSemanasAcompanhamentoDto;
import br.gov.bradebex.esus.atendimento.prenatal.HistoricoMedicaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.puericultura.mchat.ImpressaoMChatDto;
import br.gov.bradebex.esus.atendimento.puericultura.mchat.ImpressaoMChatFooterDto;
import br.gov.bradebex.esus.cds.common.api.enums.common.CiapDbEnum;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.enums.TipoAtendimentoProfissionalEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoCardAtendimentoSeletor;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.historico.utils.HistoricoOrderUtils;
import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtencaoDomiciliarCidadao;
import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtendimentoProfissionalAtencaoDomiciliar;
import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtendimentoProfissionalAtencaoDomiciliarQuestao;
import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QTipoElegivel;
import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QTipoMotivoInegibilidade;
import br.gov.bradebex.esus.model.res.AntecedentesGestacionaisDto;
import br.gov.bradebex.esus.model.res.atestado.q4.QAtestado;
import br.gov.bradebex.esus.model.res.consumoAlimentar.q4.QMarcadorConsumoAlimentar;
import br.gov.bradebex.esus.model.res.consumoAlimentar.q4.QRespostaMarcadorConsumoAlimentar;
import br.gov.bradebex.esus.model.res.consumoAlimentar.q4.QRlRespostaMcaOpcaoMca;
import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoFornecimentoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoInelegivelDbEnum;
import br.gov.bradebex.esus.model.res.enums.VigilanciaEmSaudeBucalDbEnum;
import br.gov.bradebex.esus.model.res.enums.puericultura.MChatRiscoEnum;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePuericultura;
import br.gov.bradebex.esus.model.res.exame.q4.QExameRequisitado;
import br.gov.bradebex.esus.model.res.habitopessoal.q4.QPraticaIntegrativaComplementar;
import br.gov.bradebex.esus.model.res.ivcf.q4.QIvcf;
import br.gov.bradebex.esus.model.res.mchat.MchatAplicacao;
import br.gov.bradebex.esus.model.res.mchat.MchatPerguntaOpcoes;
import br.gov.bradebex.esus.model.res.mchat.q4.QMchat;
import br.gov.bradebex.esus.model.res.mchat.q4.QMchatAplicacao;
import br.gov.bradebex.esus.model.res.mchat.q4.QMchatPerguntaOpcoes;
import br.gov.bradebex.esus.model.res.mchat.q4.QMchatPerguntaOutros;
import br.gov.bradebex.esus.model.res.observacao.q4.QAtendObservacaoPlanoCuidado;
import br.gov.bradebex.esus.model.res.observacao.q4.QAtendProfissionalObservacao;
import br.gov.bradebex.esus.model.res.odonto.evolucaoodonto.q4.QEvolucaoOdontologica;
import br.gov.bradebex.esus.model.res.odonto.evolucaoodonto.q4.QPeriogramaCompleto;
import br.gov.bradebex.esus.model.res.odonto.evolucaoodonto.q4.QRlTecidoMoleLesao;
import br.gov.bradebex.esus.model.res.odonto.evolucaoodonto.q4.QTecidoMole;
import br.gov.bradebex.esus.model.res.odonto.odontograma.q4.QOdontograma;
import br.gov.bradebex.esus.model.res.odonto.odontograma.q4.QTecidoMoleLesao;
import br.gov.bradebex.esus.model.res.odonto.partebucal.q4.QParteBucal;
import br.gov.bradebex.esus.model.res.odonto.q4.QAtendimentoProfissionalOdonto;
import br.gov.bradebex.esus.model.res.odonto.q4.QTipoConsultaOdonto;
import br.gov.bradebex.esus.model.res.odonto.q4.QTipoEncamOdonto;
import br.gov.bradebex.esus.model.res.odonto.q4.QTipoFornecimentoOdonto;
import br.gov.bradebex.esus.model.res.odonto.q4.QTipoVigSaudeBucal;
import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QCdsConduta;
import br.gov.bradebex.esus.model.res.q4.QClassificacaoRisco;
import br.gov.bradebex.esus.model.res.q4.QEvolucaoAvaliacao;
import br.gov.bradebex.esus.model.res.q4.QEvolucaoObjetivo;
import br.gov.bradebex.esus.model.res.q4.QEvolucaoPlano;
import br.gov.bradebex.esus.model.res.q4.QEvolucaoPlanoCiap;
import br.gov.bradebex.esus.model.res.q4.QEvolucaoPlanoCid11;
import br.gov.bradebex.esus.model.res.q4.QEvolucaoSubjetivo;
import br.gov.bradebex.esus.model.res.q4.QGrupoAtendimento;
import br.gov.bradebex.esus.model.res.q4.QOrientacao;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.gov.bradebex.esus.model.res.q4.QRacionalidadeSaude;
import br.gov.bradebex.esus.model.res.q4.QSinanNotificacao;
import br.gov.bradebex.esus.model.res.q4.QSinanNotificacaoEvolucao;
import br.gov.bradebex.esus.model.res.q4.QTipoAtendimento;
import br.gov.bradebex.esus.pec.business.impl.command.alergia.HistoricoAvaliacaoAlergiaCondicaoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.alergia.HistoricoAvaliacaoAlergiaManifestacoesQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.anexoarquivo.HistoricoAnexoArquivoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.antecedente.AntecedentesGestacionaisDtoQuery;
import br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar.HistoricoAtencaoDomiciliarRespostaDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.compartilhamentocuidado.HistoricoCuidadoCompartilhadoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.compartilhamentocuidado.HistoricoGuiaEncaminhamentoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.encaminhamento.HistoricoEncaminhamentoExternoEspecializadoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.escutainicial.EscutaInicialSubjetivoCiapDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.esusregulacao.HistoricoSolicitacaoEsusRegDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.esusregulacao.HistoricoSolicitacaoItemEsusRegDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao.HistoricoEvolucaoProblemasCondicoesLPCQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao.HistoricoEvolucaoSoapProblemasCondicoesSomenteAvaliadasQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao.HistoricoMedicaoPreNatalDtoFallbackQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao.HistoricoMedicaoPreNatalDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaoobjetivo.HistoricoPuericulturaDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaoplano.HistoricoEvolucaoOdontologicaProcedimentoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaoplano.HistoricoRegistroPeriodontalSimplificadoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.evolucaosubjetivo.HistoricoEvolucaoSoapSubjetivoCiapDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.exame.HistoricoExameRequisicaoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.exame.HistoricoExameResultadoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.exame.HistoricoExameResultadoQueryCommandFilter;
import br.gov.bradebex.esus.pec.business.impl.command.procedimento.HistoricoProcedimentoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.receita.HistoricoMedicamentoDtoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.command.retificacao.HistoricoRetificacaoQueryCommand;
import br.gov.bradebex.esus.pec.business.impl.converter.BooleanToIntegerSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TipoParticipacaoAtendimentoSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.ExameResultadoService;
import br.gov.bradebex.esus.pec.business.impl.utils.HistoricoIntervencaoProcedimentoConverter;
import br.gov.bradebex.esus.pec.business.impl.utils.MedicaoDtoSelectionHelper;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.encaminhamentoexterno.listing.HistoricoEncaminhamentoExternoDto;
import br.gov.bradebex.esus.user.encaminhamentoexterno.listing.HistoricoEncaminhamentoExternoEspecializadoDto;
import br.gov.bradebex.esus.user.finalizaratendimento.detail.SinanNotificacaoRowItem;
import br.gov.bradebex.esus.user.historico.HistoricoProcedimentoDtoSeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAcompanhamentoVacinacaoImpressaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtencaoDomiciliarCidadaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtencaoDomiciliarRespostaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoAdCidsDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoObservacaoPlanoCuidadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoRetificacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoAlergiaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoAlergiaManifestacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoElegibilidadeDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCompartilhamentoCuidadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCondutaDesfechoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoDadosGravidezDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoErrataNotaComplementarDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapPlanoCiapDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapPlanoCid11Dto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapSubjetivoCiapDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoIntervencaoProcedimentoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicoesAnterioresDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoProteseOdontoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPuericulturaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoRegistrosAnterioresDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoResultadosCompletosDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoSolicitacaoEsusRegDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoEvolucaoSoapPlanoCid11Dto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ClearanceDeCreatinaResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ColesterolHDLResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ColesterolLDLResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ColesterolTotalResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.CreatinaSericaResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ExamesImagemRNMResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ExamesImagemTCResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ExamesImagemUSResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.FundoscopiaResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.HemoglobinaGlicadaResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.PeateABResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.PeateSTResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.PreNatalResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProcedimentoExameDetalheEspecificoDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProvaDoLacoResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.TesteOlhinhoResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.TrigliceridiosResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.ProcedimentoRowItem;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.HistoricoMedicamentoDto;
import br.gov.bradebex.esus.util.gestante.GestanteUtils;
import br.ufsc.bridge.pec.backend.app.config.graflux.service.InstrumentationService;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.Flags;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.aspect.FlagPath;
import br.ufsc.bridge.pec.backend.integration.model.CidadaoReportDto;
import br.ufsc.bridge.pec.backend.integration.model.MChatRfPerguntaRespostaInput;
import br.ufsc.bridge.pec.backend.module.vacinacao.HistoriocoVacinacaoDto;
import br.ufsc.bridge.pec.backend.module.vacinacao.RegistroVacinaHistoricoDto;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.ad.q4.QAtencaoDomiciliarDestino;
import br.ufsc.bridge.pec.model.ad.q4.QAtencaoDomiciliarModalidade;
import br.ufsc.bridge.pec.model.ad.q4.QAtencaoDomiciliarOrigem;
import br.ufsc.bridge.pec.model.ad.q4.QCdsTipoCuidador;
import br.ufsc.bridge.pec.model.cbo.q4.QCbo;
import br.ufsc.bridge.pec.model.ciap.q4.QCiap;
import br.ufsc.bridge.pec.model.cid10.q4.QCid10;
import br.ufsc.bridge.pec.model.cid11.q4.QCid11;
import br.ufsc.bridge.pec.model.common.q4.QCdsLocalAtendimento;
import br.ufsc.bridge.pec.model.endereco.q4.QUF;
import br.ufsc.bridge.pec.model.enums.CondicaoMaternalDbEnum;
import br.ufsc.bridge.pec.model.enums.PerguntasQuestionarioDbEnum;
import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.pec.model.enums.TipoRegistroVacinacaoDbEnum;
import br.ufsc.bridge.pec.model.equipe.q4.QEquipe;
import br.ufsc.bridge.pec.model.esusregulacao.TipoSolicitacaoEsusRegEnum;
import br.ufsc.bridge.pec.model.lotacao.q4.QLotacao;
import br.ufsc.bridge.pec.model.loteimuno.q4.QImunobiologico;
import br.ufsc.bridge.pec.model.loteimuno.q4.QImunobiologicoFabricante;
import br.ufsc.bridge.pec.model.loteimuno.q4.QImunobiologicoLote;
import br.ufsc.bridge.pec.model.procedimento.q4.QProcedimento;
import br.ufsc.bridge.pec.model.profissional.q4.QConselhoClasse;
import br.ufsc.bridge.pec.model.profissional.q4.QProfissional;
import br.ufsc.bridge.pec.model.querydsl.QueryDslUtils;
import br.ufsc.bridge.pec.model.unidadesaude.EstabelecimentoSaudeEnum;
import br.ufsc.bridge.pec.model.unidadesaude.TipoEstabelecimentoEnum;
import br.ufsc.bridge.pec.model.unidadesaude.q4.QSubtipoUnidadeSaude;
import br.ufsc.bridge.pec.model.unidadesaude.q4.QTipoUnidadeSaude;
import br.ufsc.bridge.pec.model.unidadesaude.q4.QUnidadeSaude;
import br.ufsc.bridge.pec.model.vacinacao.q4.QDoseImunobiologico;
import br.ufsc.bridge.pec.model.vacinacao.q4.QEstrategiaVacinacao;
import br.ufsc.bridge.pec.model.vacinacao.q4.QLocalAplicacaoVacinacao;
import br.ufsc.bridge.pec.model.vacinacao.q4.QRegistroVacinacao;
import br.ufsc.bridge.pec.model.vacinacao.q4.QVacinacao;
import br.ufsc.bridge.pec.model.vacinacao.q4.QViaAdministracaoVacina;
import br.ufsc.bridge.querydsl.selection.Select;

import com.lantanor.util.DateUtils;
import com.querydsl.core.Tuple;
import com.querydsl.jpa.impl.JPAQuery;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The HistoricoQueryCommand annotation binds the class to the ESUS_PEC_ATENDIMENTO transport type.
 * The three generic arguments give the selector type, the row type built by select and the type
 * returned by process; the last two are the same form class, so process fills the loaded rows in
 * place.
 */
@HistoricoQueryCommand(
    searchPlace = 2,
    tipo = TipoDadoTranspEnum.ESUS_PEC_ATENDIMENTO
)
public class HistoricoModalPecFormQueryCommand
        extends JPAPostProcessQueryCommand<HistoricoDetailFormSeletor, HistoricoAtendimentoPecForm, HistoricoAtendimentoPecForm>
        implements HistoricoModalFormQueryCommand {

    /**
     * The process step compares this code with the CID-10 code of each evaluated condition. One
     * match is enough to trigger the extra exam query in processPuericultura, whose requisition
     * ids are then passed to the general exam result query.
     */
    private static final String CODIGO_CID10_MICROCEFALIA = "Q02";

    /**
     * Presentation types for which mostrarDum may answer true. For any type outside the set the
     * DUM field is hidden before the recorded DUM, the sex or the age is looked at.
     */
    private static final Set<HistoricoTipoAtendimentoOrigemEnum> TIPOS_ATENDIMENTO_COM_DUM =
            new HashSet<>(
                    Arrays.asList(HistoricoTipoAtendimentoOrigemEnum.CONSULTA,
                                  HistoricoTipoAtendimentoOrigemEnum.CONSULTA_ODONTOLOGICA,
                                  HistoricoTipoAtendimentoOrigemEnum.PRE_NATAL,
                                  HistoricoTipoAtendimentoOrigemEnum.PUERPERIO,
                                  HistoricoTipoAtendimentoOrigemEnum.PUERICULTURA));

    /**
     * Keyed by TipoAtendimentoProfissionalEnum, the stored attendance type, and not by the
     * presentation type of the header row. processMarcadorConsumoAlimentar shows the food
     * consumption marker only for these types and only when the unit is not a CEO establishment.
     */
    private static final Set<TipoAtendimentoProfissionalEnum> TIPOS_ATENDIMENTO_CONSUMO_ALIMENTAR =
            new HashSet<>(
                    Arrays.asList(TipoAtendimentoProfissionalEnum.CONSULTA,
                                  TipoAtendimentoProfissionalEnum.ATENDIMENTO_ODONTOLOGICO,
                                  TipoAtendimentoProfissionalEnum.PRE_NATAL,
                                  TipoAtendimentoProfissionalEnum.PUERPERIO,
                                  TipoAtendimentoProfissionalEnum.ATENDIMENTO_PROCEDIMENTO,
                                  TipoAtendimentoProfissionalEnum.PUERICULTURA));

    /**
     * Membership decides the mostrarProcedimentoAutomatico flag of the procedure selector. For
     * ESCUTA_INICIAL, VACINACAO, ATENDIMENTO_DOMICILIAR or any other type outside the set the flag
     * is false.
     */
    private static final Set<HistoricoTipoAtendimentoOrigemEnum> TIPO_ATENDIMENTO_ORIGEM_PROCED_AUTOMATICO =
            new HashSet<>(
                    Arrays.asList(HistoricoTipoAtendimentoOrigemEnum.CONSULTA_ODONTOLOGICA,
                            HistoricoTipoAtendimentoOrigemEnum.CONSULTA,
                            HistoricoTipoAtendimentoOrigemEnum.PRE_NATAL,
                            HistoricoTipoAtendimentoOrigemEnum.PROCEDIMENTO,
                            HistoricoTipoAtendimentoOrigemEnum.PUERICULTURA,
                            HistoricoTipoAtendimentoOrigemEnum.PUERPERIO));

    /**
     * Only these two presentation types load the retification list, and only while one of the two
     * retification flags is on; any other type gets null from processRetificacoes.
     */
    private static final Set<HistoricoTipoAtendimentoOrigemEnum> TIPOS_ATENDIMENTO_RETIFICAVEIS =
            new HashSet<>(
                    Arrays.asList(HistoricoTipoAtendimentoOrigemEnum.PROCEDIMENTO,
                                  HistoricoTipoAtendimentoOrigemEnum.VACINACAO));

    /**
     * Gives the Querydsl query factory for the inline queries and backs every
     * JPAQueryCommandExecutor created in execute and process.
     */
    @Autowired
    private DAO dao;

    /**
     * Read only by processRetificacoes, which runs its query through an SQL executor instead of
     * the JPA one used elsewhere.
     */
    @Autowired
    private SQLContext sqlContext;

    /**
     * Loads the exam-specific result forms that loadResultadosEspecificos casts and formats.
     */
    @Autowired
    private ExameResultadoService exameResultadoService;

    /**
     * Flags are read inside process for each form, so a flag changed between calls affects the
     * next execution.
     */
    @Autowired
    private Flags flags;

    /**
     * Wraps the two shared-care queries so each run is timed under its own label.
     */
    @Autowired
    private InstrumentationService instrumentationService;

    /**
     * Entry point: a new executor over the DAO runs select, query and process for the given
     * selector and returns a single form.
     */
    @Override
    public Object execute(HistoricoDetailFormSeletor seletor) {
        // A unique-result call fits because the where clause matches one uuid; the returned object
        // is the processed form.
        return new JPAQueryCommandExecutor(dao).executeQueryUniqueResult(this, seletor);
    }

    /**
     * Default Querydsl path roots shared by select and query. Helper methods reuse some of the
     * same roots in their own separate queries, which is possible because each query has its own
     * from clause.
     */
    protected QAtendimentoProfissional atendimentoProfissional = QAtendimentoProfissional.atendimentoProfissional;
    protected QAtendimentoProfissionalOdonto atendimentoProfissionalOdonto = QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto;
    protected QAtendimento atendimento = QAtendimento.atendimento;
    protected QProntuario prontuario = QProntuario.prontuario;
    protected QEvolucaoSubjetivo evolucaoSubjetivo = QEvolucaoSubjetivo.evolucaoSubjetivo;
    protected QEvolucaoObjetivo evolucaoObjetivo = QEvolucaoObjetivo.evolucaoObjetivo;
    protected QEvolucaoAvaliacao evolucaoAvaliacao = QEvolucaoAvaliacao.evolucaoAvaliacao;
    protected QEvolucaoPlano evolucaoPlano = QEvolucaoPlano.evolucaoPlano;
    protected QLotacao lotacao = QLotacao.lotacao;
    protected QEquipe equipe = QEquipe.equipe;
    protected QCbo cbo = QCbo.cbo;
    protected QProfissional profissional = QProfissional.profissional;
    /**
     * Named aliases let the attendance's council and the professional's own council join the same
     * tables twice in one query without clashing; select reads only the attendance pair.
     */
    protected QConselhoClasse conselhoClasseAtendimento = new QConselhoClasse("conselhoClasseAtendimento");
    protected QUF ufConselhoClasseAtendimento = new QUF("ufConselhoClasseAtendimento");
    /**
     * Second council alias pair, joined through the professional in query.
     */
    protected QConselhoClasse conselhoClasseProfissional = new QConselhoClasse("conselhoClasseProfissional");
    protected QUF ufConselhoClasseProfissional = new QUF("ufConselhoClasseProfissional");
    protected QUnidadeSaude unidadeSaude = QUnidadeSaude.unidadeSaude;
    protected QTipoUnidadeSaude tipoUnidadeSaude = QTipoUnidadeSaude.tipoUnidadeSaude;
    protected QSubtipoUnidadeSaude subtipoUnidadeSaude = QSubtipoUnidadeSaude.subtipoUnidadeSaude;
    /**
     * Reached from the dental attendance, which is itself left-joined, so attendances without
     * dental data still return their row.
     */
    protected QTipoConsultaOdonto tipoConsultaOdonto = QTipoConsultaOdonto.tipoConsultaOdonto1;
    protected QClassificacaoRisco classificacaoRisco = QClassificacaoRisco.classificacaoRisco1;

    /**
     * Roots for the PIC and health rationality queries in process and for the attendance-type join
     * in query.
     */
    private QPraticaIntegrativaComplementar praticaIntegrativaComplementar = QPraticaIntegrativaComplementar.praticaIntegrativaComplementar;
    private QRacionalidadeSaude racionalidadeSaude = QRacionalidadeSaude.racionalidadeSaude;
    private QTipoAtendimento tipoAtendimento = QTipoAtendimento.tipoAtendimento1;

    /**
     * Separate aliases for the guest professional of a shared attendance, so the guest's lotação,
     * CBO, team and unit do not collide with the attending professional's joins. All of them are
     * left joins, so without a guest these columns come back null.
     */
    protected QProfissional profissionalProfCompartilhado = new QProfissional("profissionalProfCompartilhado");
    protected QLotacao lotacaoProfCompartilhada = new QLotacao("lotacaoProfCompartilhada");
    protected QProfissional profCompartilhado = new QProfissional("profCompartilhado");
    protected QCbo cboProfCompartilhada = new QCbo("cboProfCompartilhada");
    protected QEquipe equipeProfCompartilhado = new QEquipe("equipeProfCompartilhado");
    protected QUnidadeSaude unidadeSaudeProfCompartilhado = new QUnidadeSaude("unidadeSaudeProfCompartilhado");
    /**
     * Alias for the subquery in processAtendimentoDomiciliar, kept apart from the outer root of
     * the same entity so the inner max(id) query does not refer to the outer row.
     */
    private QAtencaoDomiciliarCidadao subAtencaoDomiciliarCidadao = new QAtencaoDomiciliarCidadao("subAtencaoDomiciliarCidadao");

    /**
     * Left-joined location of the attendance; its display text goes to localDto.atendimento.
     */
    private QCdsLocalAtendimento localAtend = new QCdsLocalAtendimento("localAtend");

    /**
     * Root for the marker answers query; the marker id itself comes from the main select.
     */
    private QMarcadorConsumoAlimentar marcadorConsumoAlimentar = QMarcadorConsumoAlimentar.marcadorConsumoAlimentar;
    private QIvcf ivcf = QIvcf.ivcf;

    /**
     * Root for the M-CHAT query in processMChat.
     */
    private QMchat mchat = QMchat.mchat;


    /**
     * Maps each selected column onto a form property through the metamodel. Columns that come from
     * left-joined tables arrive as null when the related row is missing.
     */
    @Override
    public Select<HistoricoAtendimentoPecForm> select() {
        MHistoricoAtendimentoPecForm itemMeta = MHistoricoAtendimentoPecForm.meta;
        Select<HistoricoAtendimentoPecForm> select = select(HistoricoAtendimentoPecForm.class);
        select.as(atendimentoProfissional.id, itemMeta.atendimentoProfissionalId);
        select.as(atendimentoProfissional.uuid, itemMeta.atendimentoProfissionalUniqueId);
        select.as(atendimentoProfissional.tipoAtendimentoProfissional().id, itemMeta.tipoAtendimentoProfissionalId);
        // Only the id is read here; processMarcadorConsumoAlimentar later uses it to load the
        // answers and skips the load when it is null.
        select.as(atendimentoProfissional.marcadorConsumoAlimentar().id, itemMeta.marcadorConsumoAlimentarId);
        select.as(atendimento.agendado().id, itemMeta.idAgendado);
        select.as(atendimento.id, itemMeta.atendimentoId);

        select.as(localAtend.localAtendimentoExibicao,  itemMeta.localDto().atendimento);
        // The grouped prontuario code becomes prontuarioMaster, which later scopes the allergy,
        // exam result and Zika exam queries to the citizen's grouped record.
        select.as(prontuario.coProntuarioGrupo, itemMeta.prontuarioMaster);
        select.as(evolucaoSubjetivo.descricao, itemMeta.subjetivo);
        select.as(evolucaoObjetivo.descricao, itemMeta.objetivo);
        select.as(evolucaoAvaliacao.descricao, itemMeta.avaliacao);

        // necessidades especiais
        select.as(evolucaoObjetivo.necessidadesEspeciais, itemMeta.necessidadesEspeciaisDto().necessidadesEspeciais, new BooleanToIntegerSelectionConverter());
        // Not under the necessidades especiais comment above: the prosthesis need comes from the
        // avaliação section, not from the objetivo section.
        select.as(evolucaoAvaliacao.necessidadeDeProtese,itemMeta.necessidadeDeProtese);


        select.as(evolucaoPlano.descricao, itemMeta.plano);
        // Flat copies of the guest professional's name, CBO, team and unit. The same values are
        // written again into atendimentoCompartilhadoDto below, which also receives CNS and CNES.
        select.as(profCompartilhado.nome(), itemMeta.nomeProfissionalAtendCompartilhado);
        select.as(cboProfCompartilhada.nome, itemMeta.cboProfissionalAtendCompartilhado);
        select.as(equipeProfCompartilhado.ine, itemMeta.ineProfissionalAtendCompartilhado);
        select.as(equipeProfCompartilhado.nome, itemMeta.nomeIneProfissionalAtendCompartilhado);
        select.as(unidadeSaudeProfCompartilhado.nome, itemMeta.nomeUnidadeSaudeProfissionalAtendCompartilhado);
        // The guest participation type id is passed through
        // TipoParticipacaoAtendimentoSelectionConverter before it reaches the form.
        select.as(atendimentoProfissional.tipoParticipacaoProfissionalConvidado().id,
                    itemMeta.tipoParticipacaoProfissionalConvidado,
                    new TipoParticipacaoAtendimentoSelectionConverter());

        // Nested copy for the shared attendance section; it uses the same aliases as the flat
        // fields above.
        select.as(profCompartilhado.nome(), itemMeta.atendimentoCompartilhadoDto().nomeProfissional);
        select.as(profCompartilhado.cns, itemMeta.atendimentoCompartilhadoDto().cnsProfissional);
        select.as(cboProfCompartilhada.nome, itemMeta.atendimentoCompartilhadoDto().nomeEspecialidade);
        select.as(equipeProfCompartilhado.ine, itemMeta.atendimentoCompartilhadoDto().ineEquipe);
        select.as(equipeProfCompartilhado.nome, itemMeta.atendimentoCompartilhadoDto().nomeEquipe);
        select.as(unidadeSaudeProfCompartilhado.nome, itemMeta.atendimentoCompartilhadoDto().nomeUnidadeSaude);
        select.as(unidadeSaudeProfCompartilhado.cnes, itemMeta.atendimentoCompartilhadoDto().cnes);

        // Unit type and subtype codes feed EstabelecimentoSaudeEnum.getTipoEstabelecimento in
        // processMarcadorConsumoAlimentar.
        select.as(tipoUnidadeSaude.codigoMs, itemMeta.tipoUnidadeSaudeCoMs);
        select.as(subtipoUnidadeSaude.codigoMs, itemMeta.subtipoUnidadeSaudeCoMs);
        // Council acronym, issuing state and number are taken from the attendance record, not from
        // the professional's registration.
        select.as(conselhoClasseAtendimento.sigla, itemMeta.conselhoClasseAtendimento().nome);
        select.as(ufConselhoClasseAtendimento.sigla, itemMeta.conselhoClasseAtendimento().ufSigla);
        select.as(atendimentoProfissional.numeroConselhoClasse, itemMeta.conselhoClasseAtendimento().numero);
        select.as(classificacaoRisco.classificacaoRisco, itemMeta.classificacaoRisco);
        // Citizen participation type, passed through the same converter as the guest participation
        // type.
        select.as(atendimentoProfissional.tipoParticipacaoCidadao().id, itemMeta.tipoParticipacaoCidadao,
                new TipoParticipacaoAtendimentoSelectionConverter());

        // IVCF result and its flag columns are mapped into ivcfDto. The IVCF join is a left join,
        // so an attendance without IVCF gets null in each of these fields.
        select.as(ivcf.resultado, itemMeta.ivcfDto().resultado);
        select.as(ivcf.hasSgIdade, itemMeta.ivcfDto().hasSgIdade);
        select.as(ivcf.hasSgPercepcaoSaude, itemMeta.ivcfDto().hasSgPercepcao);
        select.as(ivcf.hasSgAvdInstrumental, itemMeta.ivcfDto().hasSgAvdInstrumental);
        select.as(ivcf.hasSgAvdBasica, itemMeta.ivcfDto().hasSgAvdBasica);
        select.as(ivcf.hasSgCognicao, itemMeta.ivcfDto().hasSgCognicao);
        select.as(ivcf.hasSgHumor, itemMeta.ivcfDto().hasSgHumor);
        select.as(ivcf.hasSgAlcancePreensaoPinca, itemMeta.ivcfDto().hasSgAlcancePreensaoPinca);
        select.as(ivcf.hasSgCapAerobicaMuscular, itemMeta.ivcfDto().hasSgCapAerobicaMuscular);
        select.as(ivcf.hasSgMarcha, itemMeta.ivcfDto().hasSgMarcha);
        select.as(ivcf.hasSgContinencia, itemMeta.ivcfDto().hasSgContinencia);
        select.as(ivcf.hasSgVisao, itemMeta.ivcfDto().hasSgVisao);
        select.as(ivcf.hasSgAudicao, itemMeta.ivcfDto().hasSgAudicao);
        select.as(ivcf.hasSgComorbidade, itemMeta.ivcfDto().hasSgComorbidade);
        // Last IVCF column; the select is now complete and is returned to the executor.
        select.as(ivcf.dataResultado, itemMeta.ivcfDto().dataResultado);
        return select;
    }

    /**
     * Narrows the main query to the attendance whose uuid equals the header row's unique record
     * code. Without a header row no condition is added.
     */
    protected void where(JPAQuery<?> query) {
        if(filter.getCabecalhoRowItem() != null) {
            query.where(atendimentoProfissional.uuid.eq(
                    filter.getCabecalhoRowItem().getCoUnicoRegistro()));
        }
    }

    /**
     * Builds the from and join chain that select reads. Inner joins require the attendance,
     * prontuario, lotação, CBO, professional, unit and unit type to exist; each optional section
     * is a left join, so a missing row only nulls its columns.
     */
    public void query(JPAQuery<HistoricoAtendimentoPecForm> query) {
        query.from(atendimentoProfissional);

        // Inner join: an attendance row without its parent atendimento is dropped.
        query.join(atendimentoProfissional.atendimento(), atendimento);

        query.join(atendimento.prontuario(), prontuario);

        // Left join, so an attendance without a location keeps its row.
        query.leftJoin(atendimento.localAtendimento(), localAtend);

        // Explicit on clauses are needed because these dental and SOAP tables point to the
        // attendance and not the other way round. A second row for the same attendance in any of
        // them would repeat the main row.
        query.leftJoin(atendimentoProfissionalOdonto)
             .on(atendimentoProfissionalOdonto.atendimentoProfissional().id.eq(atendimentoProfissional.id));

        query.leftJoin(evolucaoSubjetivo)
             .on(evolucaoSubjetivo.atendimentoProfissional().id.eq(atendimentoProfissional.id));

        query.leftJoin(evolucaoObjetivo)
             .on(evolucaoObjetivo.atendimentoProfissional().id.eq(atendimentoProfissional.id));

        query.leftJoin(evolucaoAvaliacao)
             .on(evolucaoAvaliacao.atendimentoProfissional().id.eq(atendimentoProfissional.id));

        query.leftJoin(evolucaoPlano)
             .on(evolucaoPlano.atendimentoProfissional().id.eq(atendimentoProfissional.id));

        // Council and issuing state recorded on the attendance, joined through the aliases
        // declared for the attendance.
        query.leftJoin(atendimentoProfissional.conselhoClasse(), conselhoClasseAtendimento);
        query.leftJoin(atendimentoProfissional.ufEmissoraConselhoClasse(), ufConselhoClasseAtendimento);

        // Lotação, CBO, professional and unit are required joins; team, subtype and the
        // professional's council are optional.
        query.join(atendimentoProfissional.lotacao(), lotacao);
        query.join(lotacao.cbo(), cbo);
        query.leftJoin(lotacao.equipe(), equipe);
        query.join(lotacao.profissional(), profissional);
        query.leftJoin(profissional.conselhoClasse(), conselhoClasseProfissional);
        query.leftJoin(profissional.ufEmissoraConselhoClasse(), ufConselhoClasseProfissional);
        query.join(lotacao.unidadeSaude(), unidadeSaude);
        query.join(unidadeSaude.tipo(), tipoUnidadeSaude);
        query.leftJoin(unidadeSaude.subtipo(), subtipoUnidadeSaude);
        // Depends on the dental left join above, so for non-dental attendances this alias stays
        // null.
        query.leftJoin(atendimentoProfissionalOdonto.tipoConsultaOdonto(), tipoConsultaOdonto);

        // Risk class and attendance type are optional; the type alias is joined but not selected.
        query.leftJoin(atendimentoProfissional.classificacaoRisco(), classificacaoRisco);
        query.leftJoin(atendimentoProfissional.tipoAtendimento(), tipoAtendimento);
        // Guest professional chain: every step is a left join, so an unshared attendance yields
        // null guest columns instead of losing the row.
        query.leftJoin(atendimentoProfissional.lotacaoAtendimentoCompartilhado(), lotacaoProfCompartilhada);
        query.leftJoin(lotacaoProfCompartilhada.profissional(), profCompartilhado);
        query.leftJoin(lotacaoProfCompartilhada.cbo(), cboProfCompartilhada);
        query.leftJoin(lotacaoProfCompartilhada.profissional(), profissionalProfCompartilhado);
        query.leftJoin(lotacaoProfCompartilhada.equipe(), equipeProfCompartilhado);
        query.leftJoin(lotacaoProfCompartilhada.unidadeSaude(), unidadeSaudeProfCompartilhado);

        // IVCF is matched on the attendance id with an explicit on clause, like the SOAP sections.
        query.leftJoin(ivcf).on(atendimentoProfissional.id.eq(ivcf.atendimentoProfissional().id));

        where(query);
        // Newest start time first; the filter above normally leaves a single row, so the order
        // matters only if more than one row matches.
        query.orderBy(atendimentoProfissional.dataHorarioInicio.desc());
    }

    /**
     * Fills every section of each loaded form. For each form it computes the age and reads the
     * teleconsultation flag first, then branches on the header row's presentation type; the
     * retification list and the food marker run for every type, vaccination included. The same
     * list is returned with its forms changed in place.
     */
    public List<HistoricoAtendimentoPecForm> process(List<HistoricoAtendimentoPecForm> result) {

        // One executor is created per call and shared by every sub-query of every form.
        JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);

        for (HistoricoAtendimentoPecForm form : result) {
            // Read inside the loop from the filter, so every form of the result uses the same
            // header row and the same citizen details.
            HistoricoTipoAtendimentoOrigemEnum tipoApresentacao =
                    filter.getCabecalhoRowItem().getTipoApresentacao();

            HistoricoDetalhesAtendimentoDto detalhesDto =
                    filter.getCabecalhoRowItem().getDetalhesAtendimentoDto();

            // Whole years between birth and attendance time. processPuericultura later compares
            // this with 2.
            form.setIdade(EsusDataUtil.calcularAnosEntreDatas(
                    detalhesDto.getDataNascimentoCidadao(),
                    detalhesDto.getDataHorario()));

            // Copied onto every form, vaccination included.
            form.setParticipacaoObrigatoriaTeleconsultaHabilitada(
                flags.isEnabled(FlagPath.PILOTO_PARTICIPACAO_OBRIGATORIA_TELECONSULTA));


            // Vaccination skips every SOAP section; it gets only the vaccine list plus the
            // retification and food marker steps after the branch.
            if(HistoricoTipoAtendimentoOrigemEnum.VACINACAO == tipoApresentacao) {
                processVacinacao(form);
            } else {

                // Key for nearly every query below; it comes from the main select.
                Long idAtendimentoProfissional =
                        form.getAtendimentoProfissionalId();

                // Computed once and used twice: it is passed to the evaluated-problems query and
                // stored on the form. Both checks call startsWith, so the attending professional's
                // CBO code must be present.
                boolean permissaoRegistroCid10 =
                    verificarCboMedico(detalhesDto.getHistoricoAtendimentoProfissionalDto().getCboProfissional()) ||
                    verificarCboMedicoOdontologico(detalhesDto.getHistoricoAtendimentoProfissionalDto().getCboProfissional());

                // CIAP codes of the subjetivo section for this attendance.
                List<HistoricoEvolucaoSoapSubjetivoCiapDto> subjetivoCiapList =
                        executor.executeQuery(
                                new HistoricoEvolucaoSoapSubjetivoCiapDtoQueryCommand(),
                                idAtendimentoProfissional);

                form.setSubjetivoCiapList(subjetivoCiapList);

                // Adiciona dados de gravidez
                form.setDadosGravidez(new HistoricoDadosGravidezDto());
                // Previous births and pregnancies go into the pregnancy DTO created just above.
                // processPreNatal later adds type and risk to the same DTO, so this must run
                // first.
                AntecedentesGestacionaisDto dadosGestacionalDto = new AntecedentesGestacionaisDtoQuery(dao).getPartosGestasPrevias(idAtendimentoProfissional);
                form.getDadosGravidez().setAntecedentesGestacionaisDto(dadosGestacionalDto);

                // Adiciona anexos, se houver
                form.setAnexoArquivoList(
                        executor.executeQuery(
                                new HistoricoAnexoArquivoQueryCommand(),
                                idAtendimentoProfissional
                        ));


                // PROBLEMAS | CONDICOES Avaliadas e registradas
                List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> condicoesAvaliadasERegistradas = new ArrayList<>();
                // Conditions from the problem list (LPC) are loaded first, then those only
                // evaluated in this attendance. The second query receives the CID-10 permission
                // flag.
                List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> problemasAvaliadosLPC =
                        executor.executeQuery(
                                new HistoricoEvolucaoProblemasCondicoesLPCQueryCommand(),
                                idAtendimentoProfissional
                        );
                // The CID-10 permission decides how this query is built; the LPC query above does
                // not receive it.
                List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> problemasAvaliados =
                        executor.executeQuery(
                                new HistoricoEvolucaoSoapProblemasCondicoesSomenteAvaliadasQueryCommand(permissaoRegistroCid10),
                                idAtendimentoProfissional
                        );

                // The addAll order is the order stored on the form. processAtendimentoOdonto and
                // processPuericultura later scan this list for CIAP and CID-10 codes, so it must
                // be set before the type-specific branch runs.
                condicoesAvaliadasERegistradas.addAll(problemasAvaliadosLPC);
                condicoesAvaliadasERegistradas.addAll(problemasAvaliados);

                // Adiciona dados de CID11
                boolean cid11Habilitado = flags.isEnabled(FlagPath.PILOTO_CID11);
                // The flag is read once per form and copied into each condition DTO.
                condicoesAvaliadasERegistradas.forEach(dto -> dto.setCid11Habilitado(cid11Habilitado));

                // Stored before the branch so later helpers read it from the form.
                form.setCondicoesAvaliadasERegistradas(condicoesAvaliadasERegistradas);

                // Pairs the attendance id with the grouped prontuario; the same selector serves
                // both the allergies and the exam requests.
                HistoricoCardAtendimentoSeletor cardAtendimentoSeletor = new HistoricoCardAtendimentoSeletor();
                cardAtendimentoSeletor.setIdAtendProf(idAtendimentoProfissional);
                cardAtendimentoSeletor.setProntuarioMaster(form.getProntuarioMaster());

                // Allergies and conditions evaluated in this attendance, scoped by the card
                // selector.
                List<HistoricoAvaliacaoAlergiaCondicaoDto> alergias =
                        executor.executeQuery(
                                new HistoricoAvaliacaoAlergiaCondicaoDtoQueryCommand(),
                                cardAtendimentoSeletor
                        );

                // One manifestation query per allergy, each with a one-element id list; N
                // allergies mean N extra queries.
                for (HistoricoAvaliacaoAlergiaCondicaoDto alergia : alergias) {
                    List<HistoricoAvaliacaoAlergiaManifestacaoDto> manifestacaoAlergias = executor.executeQuery(
                            new HistoricoAvaliacaoAlergiaManifestacoesQueryCommand(),
                            Collections.singletonList(alergia.getId())
                    );

                    alergia.setManifestacoes(manifestacaoAlergias);
                }
                // Allergies are stored with their manifestations already attached.
                form.setAlergiaList(alergias);

                // EXAMES RESULTADOS

                if(HistoricoTipoAtendimentoOrigemEnum.PUERICULTURA != tipoApresentacao) {
                    // Childcare skips this block because processPuericultura runs the same result
                    // query itself, with the Zika exam ids added to the filter.
                    HistoricoExameResultadoQueryCommandFilter exameResultadoFilter = new HistoricoExameResultadoQueryCommandFilter();
                    exameResultadoFilter.setIdAtendProf(idAtendimentoProfissional);
                    exameResultadoFilter.setProntuarioMaster(form.getProntuarioMaster());

                    List<HistoricoExameResultadoDto> examesResultadoList = executor
                            .executeQuery(
                                  new HistoricoExameResultadoDtoQueryCommand(),
                                  exameResultadoFilter
                            );

                    // Only results with a specific exam kind get formatted lines from
                    // loadResultadosEspecificos; the others keep especificos as loaded.
                    examesResultadoList.forEach(it -> {
                        ProcedimentoExameDetalheEspecificoDbEnum exameEspecifico = it.getEspecifico();
                        if (exameEspecifico != null) {
                            it.setEspecificos(
                                loadResultadosEspecificos(
                                    it.getId(),
                                    exameEspecifico
                                )
                            );
                        }
                    });

                    // Set only inside this branch, so for childcare the list comes from
                    // processPuericultura.
                    form.setExamesResultadosList(examesResultadoList);
                }

                // Intervenções
                form.setIntervencoesProcedimentosList(processIntervencoesProcedimentos(idAtendimentoProfissional));


                // Only the number of certificates is shown, so fetchCount runs instead of loading
                // the rows.
                long quantidadeAtestado = dao.queryFactory()
                        .from(QAtestado.atestado)
                        .where(QAtestado.atestado.atendimentoProfissional().id.eq(idAtendimentoProfissional))
                        .fetchCount();
                form.getAtestadoDTO().setQuantidade(quantidadeAtestado);


                // Same counting approach for orientations.
                long quantidadeOrientacao = dao.queryFactory()
                        .from(QOrientacao.orientacao)
                        .where(QOrientacao.orientacao.atendimentoProfissional().id.eq(idAtendimentoProfissional))
                        .fetchCount();
                form.getOrientacoesDTO().setQuantidade(quantidadeOrientacao);


                // Prescribed medications of the attendance.
                List<HistoricoMedicamentoDto> medicamentos =
                        executor.executeQuery(
                                new HistoricoMedicamentoDtoQueryCommand(),
                                idAtendimentoProfissional
                        );

                // With MOTIVO_PRESCRICAO on, every medication is marked so its prescription reason
                // can be shown; with the flag off the field keeps the value from the query.
                if (flags.isEnabled(FlagPath.MOTIVO_PRESCRICAO)) {
                    medicamentos.forEach(m -> m.setIsMotivoPrescricaoEnabled(true));
                }

                form.setMedicamentosList(medicamentos);

                // Exam requests come back in one list and are split by isOci below, each part
                // keeping the query order.
                List<ProcedimentoRowItem> examesSolicitadosList =
                        executor.executeQuery(
                                new HistoricoExameRequisicaoDtoQueryCommand(),
                                cardAtendimentoSeletor
                        );

                // toList gives unmodifiable lists, so these two fields must not be changed later.
                form.setExamesRequisicaoList(examesSolicitadosList.stream().filter(item -> !item.isOci()).toList());
                form.setProcedimentosOciRequisicaoList(
                    examesSolicitadosList.stream()
                        .filter(ProcedimentoRowItem::isOci)
                        .toList()
                );

                // Specialized external referrals. Whether this list is empty is passed to
                // setEncaminhamentos further down.
                List<HistoricoEncaminhamentoExternoEspecializadoDto> encaminhamentoEspecializadoList =
                        executor.executeQuery(
                                new HistoricoEncaminhamentoExternoEspecializadoDtoQueryCommand(),
                                idAtendimentoProfissional
                        );

                // Stored before the regulation and conduct steps, which read the same
                // encaminhamentosDTO.
                form.getEncaminhamentosDTO().setEncaminhamentosEspecializado(encaminhamentoEspecializadoList);

                // setEsusRegulacaoHabilitado must come before setEncaminhamentos, which reads
                // getEsusRegulacaoHabilitado.
                if (flags.isEnabled(FlagPath.API_ESUS_REGULACAO)) {
                    form.setEsusRegulacaoHabilitado(true);

                    processSolicitacoesEsusRegulacao(form, idAtendimentoProfissional, executor);
                }

                // Runs for every non-vaccination type, with no flag check.
                processCuidadoCompartilhado(form, idAtendimentoProfissional, executor);

                // PIC descriptions of the attendance, alphabetical.
                List<String> picList = dao.queryFactory()
                        .from(atendimentoProfissional)
                        .join(atendimentoProfissional.pics, praticaIntegrativaComplementar)
                        .where(atendimentoProfissional.id.eq(idAtendimentoProfissional))
                        .orderBy(praticaIntegrativaComplementar.descricao.asc())
                        .select(praticaIntegrativaComplementar.descricao)
                        .fetch();

                // Health rationality names, alphabetical.
                List<String> racList = dao.queryFactory()
                        .from(atendimentoProfissional)
                        .join(atendimentoProfissional.racionalidadeSaude(), racionalidadeSaude)
                        .where(atendimentoProfissional.id.eq(idAtendimentoProfissional))
                        .orderBy(racionalidadeSaude.racionalidadeSaudeNome.asc())
                        .select(racionalidadeSaude.racionalidadeSaudeNome)
                        .fetch();

                // Both lists go into one DTO; the flag below records whether either has content.
                form.getPicsRacsDTO().setPicRacList(picList, racList);

                // Two PICs and no rationality give true; both lists empty give false.
                boolean hasPicRac = !picList.isEmpty() || !racList.isEmpty();
                form.getPicsRacsDTO().setHasPicRac(hasPicRac);

                // Selector for the procedure query; only the automatic-procedure flag depends on
                // the presentation type.
                HistoricoProcedimentoDtoSeletor procedimentoDtoSeletor = new HistoricoProcedimentoDtoSeletor();
                procedimentoDtoSeletor.setIdAtendimentoProfissional(idAtendimentoProfissional);
                // True only for types in TIPO_ATENDIMENTO_ORIGEM_PROCED_AUTOMATICO; for example
                // ESCUTA_INICIAL gives false.
                procedimentoDtoSeletor.setMostrarProcedimentoAutomatico(TIPO_ATENDIMENTO_ORIGEM_PROCED_AUTOMATICO.contains(tipoApresentacao));
                List<HistoricoProcedimentoDto> procedimentoList =
                        executor.executeQuery(
                                new HistoricoProcedimentoDtoQueryCommand(),
                                procedimentoDtoSeletor
                        );

                form.setProcedimentoList(procedimentoList);
                // Same value that was passed to the evaluated-problems query above.
                form.setProfissionalTemPermissaoParaRegistrarCid10(permissaoRegistroCid10);

                QCdsConduta qConduta = QCdsConduta.cdsConduta;

                // Conducts of the attendance ordered by their description; the split below keeps
                // this order.
                List<TipoEncaminhamentoIndividualDbEnum> condutaList = dao.queryFactory()
                        .from(atendimentoProfissional)
                        .join(atendimentoProfissional.conduta, qConduta)
                        .where(atendimentoProfissional.id.eq(idAtendimentoProfissional))
                        .orderBy(qConduta.dsTipoConduta.asc())
                        .select(qConduta.tipoEncaminhamento)
                        .fetch();

                // Separa os encaminhamentos externos das demais condutas
                List<TipoEncaminhamentoIndividualDbEnum> encaminhamentos = condutaList.stream()
                    .filter(conduta -> HistoricoEncaminhamentoExternoDto.IDS_ENCAMINHAMENTO_EXTERNO.contains(conduta.getId()))
                    .collect(Collectors.toList());
                // Receives only the conducts whose id is in IDS_ENCAMINHAMENTO_EXTERNO, together
                // with whether specialized referrals are missing and whether regulation is on.
                form.getEncaminhamentosDTO().setEncaminhamentos(
                    encaminhamentos,
                    encaminhamentoEspecializadoList.isEmpty(),
                    form.getEsusRegulacaoHabilitado()
                );
                // Leaves only the other conducts. Example: conducts [A, EXT, B] where only EXT is
                // an external id give encaminhamentos [EXT] and condutaList [A, B]. removeAll
                // drops every equal element, so a repeated EXT value goes entirely.
                condutaList.removeAll(encaminhamentos);
                // The medical conduct list; the dental branch later fills a separate conduct list
                // on the same condutaDto.
                form.getCondutaDto().setCondutaMedicaList(condutaList, true);

                // Observation flag and care plans.
                processAtendimentoObservacao(form, idAtendimentoProfissional);
                // processMedicao sets a measurement on each of its paths, a blank one when there
                // are no rows, so medicaoDto below is not null.
                processMedicao(form, idAtendimentoProfissional, executor);
                HistoricoMedicaoDto medicaoDto = form.getMedicao();

                // Earlier measurements receive the birth date from the header row.
                processMedicoesAnteriores(
                        form,
                        filter
                                .getCabecalhoRowItem()
                                .getDetalhesAtendimentoDto()
                                .getDataNascimentoCidadao(),
                        executor
                );

                // Needs the measurement chosen by processMedicao, so it must run after it.
                medicaoDto.setMostrarDum(mostrarDum(tipoApresentacao, detalhesDto, medicaoDto));

                // At most one type-specific branch runs per form; a type with no branch, such as
                // PROCEDIMENTO, gets only the common sections.
                if(HistoricoTipoAtendimentoOrigemEnum.ESCUTA_INICIAL == tipoApresentacao) {
                    medicaoDto.setEscutaInicial(true);
                    processEscutaInicial(
                            executor,
                            form,
                            idAtendimentoProfissional);
                } else if(HistoricoTipoAtendimentoOrigemEnum.CONSULTA_ODONTOLOGICA == tipoApresentacao) {
                    // The dental branch reads condicoesAvaliadasERegistradas set above.
                    processAtendimentoOdonto(
                            executor,
                            form,
                            idAtendimentoProfissional);
                } else if(HistoricoTipoAtendimentoOrigemEnum.PRE_NATAL == tipoApresentacao) {
                    // Receives the principal measurement so uterine height and fetal heartbeats
                    // can be copied into the prenatal DTO.
                    processPreNatal(
                            executor,
                            form,
                            idAtendimentoProfissional,
                            medicaoDto);
                } else if(HistoricoTipoAtendimentoOrigemEnum.ATENDIMENTO_DOMICILIAR == tipoApresentacao) {
                    // Home care section.
                    processAtendimentoDomiciliar(
                            executor,
                            form,
                            idAtendimentoProfissional,
                            detalhesDto.getDataHorario());
                } else if(HistoricoTipoAtendimentoOrigemEnum.PUERICULTURA == tipoApresentacao) {
                    // Childcare loads its own exam results and the neuropsychomotor data.
                    processPuericultura(
                            executor,
                            form,
                            idAtendimentoProfissional);
                    // M-CHAT is loaded only for childcare, using the header row's birth date and
                    // attendance time.
                    processMChat(
                            form,
                            detalhesDto.getDataNascimentoCidadao(),
                            detalhesDto.getDataHorario());
                } else if (HistoricoTipoAtendimentoOrigemEnum.AVALIACAO_ELEGIBILIDADE == tipoApresentacao) {
                    // Eligibility reads the attendance id straight from the form.
                    processAvaliacaoElegibilidade(form);
                }

                // Earlier vaccination records for every non-vaccination type.
                processAcompanhamentoVacinacao(form, executor);

                // SINAN notification names for every non-vaccination type.
                processFichasSinan(form, idAtendimentoProfissional);

                // Errata and complementary notes only while the flag is on.
                if (flags.isEnabled(FlagPath.ERRATAS_NOTAS_COMPLEMENTARES)){
                    processErratasNotasComplementares(form, executor);
                }
            }
            // Runs for vaccination too; the result is null when retification is off or the type is
            // not retifiable.
            form.setRetificacoesList(processRetificacoes(form.getAtendimentoProfissionalUniqueId(), tipoApresentacao));

            // Runs last for every form; it reads the unit codes and marker id from the main
            // select.
            processMarcadorConsumoAlimentar(form);
        }

        // Same list instance, with its forms filled in place.
        return result;
    }

    /**
     * Collects the names of the SINAN notifications linked to the attendance, alphabetical, and
     * wraps each one in a row item with only the name set; an attendance with none gets an empty
     * list.
     */
    private void processFichasSinan(HistoricoAtendimentoPecForm historicoRowItem, Long idAtendimentoProfissional) {
        QSinanNotificacaoEvolucao sne = QSinanNotificacaoEvolucao.sinanNotificacaoEvolucao;
        QSinanNotificacao sn = QSinanNotificacao.sinanNotificacao;

        // Goes through the notification-evolution link to reach the notification name.
        List<String> notificacoes = dao.queryFactory()
            .select(sn.nomeNotificacao)
            .from(sne)
            .join(sne.notificacao(), sn)
            .where(sne.atendimentoProfissional().id.eq(idAtendimentoProfissional))
            .orderBy(sn.nomeNotificacao.asc())
            .fetch();

        // A fresh list is always stored, so the field is never left unset by this step.
        List<SinanNotificacaoRowItem> fichas = new ArrayList<>();
        for (String nome : notificacoes) {
            SinanNotificacaoRowItem item = new SinanNotificacaoRowItem();
            item.setNomeNotificacao(nome);
            fichas.add(item);
        }

        // The form gets one row item per linked notification, in name order.
        historicoRowItem.setFichasNotificacaoCasoSuspeitoList(fichas);
    }

    /**
     * Runs the shared-care and referral-guide queries, each timed by the instrumentation service,
     * and stores both in one list with the guides first.
     */
    private void processCuidadoCompartilhado(
      HistoricoAtendimentoPecForm form,
      Long idAtendimentoProfissional,
      JPAQueryCommandExecutor executor
    ) {
        // The label names the measured section; the lambda delays the query so its run time is
        // measured.
        List<HistoricoCompartilhamentoCuidadoDto> cuidadosCompartilhados =
            instrumentationService.executeMeasuring(
                "Impressão da seção do histórico do atendimento que gerou o cuidado compartilhado.",
                () -> executor.executeQuery(
                      new HistoricoCuidadoCompartilhadoQueryCommand(),
                      idAtendimentoProfissional
                )
            );

        // Same measuring for the referral guides.
        List<HistoricoCompartilhamentoCuidadoDto> guiasEncaminhamento =
            instrumentationService.executeMeasuring(
                "Impressão da seção do histórico do atendimento que gerou a guia de encaminhamento.",
                () -> executor.executeQuery(
                      new HistoricoGuiaEncaminhamentoQueryCommand(),
                      idAtendimentoProfissional
                )
            );

        // A new list is built from the guides so neither query result is changed; the order is all
        // guides, then all shared cares.
        List<HistoricoCompartilhamentoCuidadoDto> compartilhamentoCuidadoDtoList = new ArrayList<>(guiasEncaminhamento);
        compartilhamentoCuidadoDtoList.addAll(cuidadosCompartilhados);

       form.setCompartilhamentoCuidadoDtoList(compartilhamentoCuidadoDtoList);
    }

    /**
     * Loads the detailed result form of one exam through ExameResultadoService, casts it to the
     * class of the given kind and formats one HTML line that starts with a bold Resultado label.
     * Each listed kind adds exactly one line; any other kind falls to default and gives an empty
     * list.
     */
    private List<String> loadResultadosEspecificos(
    Long id,
    ProcedimentoExameDetalheEspecificoDbEnum exameEspecifico) {
        List<String> resultados = new ArrayList<>();

        // Each case casts to its own form class, so the kind must match the stored result type.
        switch (exameEspecifico) {
            case HEMOGLOBINA_GLICADA: {
                // %% in the format prints a literal percent sign after the value, which EsusUtils
                // formats to two decimals.
                HemoglobinaGlicadaResultadoExameForm resultado =
                (HemoglobinaGlicadaResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(
                    id,
                    exameEspecifico
                );

                resultados.add(
                  String.format("<b>Resultado: </b> %s%%",
                    EsusUtils.formatarCasasDecimais(
                      resultado.getHemoglobinaGlicada(),
                      2
                    )
                  )
                );
                break;
            }
            // Builds the text from up to three optional parts; with none set only the bold label
            // remains.
            case PRENATAL: {
                PreNatalResultadoExameForm resultado =
                (PreNatalResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                String resultadoPreNatal = "";
                // Weeks part, singular for one or fewer. Example: 12 gives Idade gestacional eco
                // 12 semanas followed by a space.
                if (resultado.getIdadeSemanasGestacionalEco() != null) {
                    resultadoPreNatal += String.format(
                        "Idade gestacional eco %s semana%s ",
                        resultado.getIdadeSemanasGestacionalEco(),
                        resultado.getIdadeSemanasGestacionalEco() <= 1 ? "" : "s"
                    );
                }
                // Days part, prefixed with e when weeks were printed. Example with 12 weeks and 3
                // days: the text becomes Idade gestacional eco 12 semanas  e 3 dias, with two
                // spaces because both parts add one.
                if (resultado.getIdadeDiasGestacionalEco() != null) {
                    resultadoPreNatal += String.format(
                        "%s%s dia%s ",
                        resultado.getIdadeSemanasGestacionalEco() != null
                            ? " e "
                            : "",
                        resultado.getIdadeDiasGestacionalEco(),
                        resultado.getIdadeDiasGestacionalEco() <= 1 ? "" : "s"
                    );
                }
                // The pipe separator is added only when weeks or days came before; the due date is
                // formatted as dd/MM/yyyy.
                if (resultado.getDppEco() != null) {
                    resultadoPreNatal += String.format(
                        "%sDPP eco %s",
                        resultado.getIdadeSemanasGestacionalEco() == null
                        && resultado.getIdadeDiasGestacionalEco() == null
                            ? ""
                            : "| ",
                        DateUtils.formatDate(resultado.getDppEco(), "dd/MM/yyyy")
                    );
                }
                // Label and text are joined directly, with no space between them.
                resultados.add("<b>Resultado: </b>" + resultadoPreNatal);

                break;
            }
            // PEATE, image, fundoscopy, eye-test and tourniquet-test kinds print the description
            // of the enum value held by the loaded form.
            case PEATEAB: {
                PeateABResultadoExameForm resultado =
                (PeateABResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoPeate().getDescricao())
                );
                break;
            }
            case PEATEST: {
                PeateSTResultadoExameForm resultado =
                (PeateSTResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoPeate().getDescricao()
                    )
                );
                break;
            }
            // Ultrasound, CT and MRI all read getTipoExamesImagem from their own form classes.
            case EXAMES_IMAGEM_US: {
                ExamesImagemUSResultadoExameForm resultado =
                (ExamesImagemUSResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoExamesImagem().getDescricao()
                    )
                );
                break;
            }
            case EXAMES_IMAGEM_TC: {
                ExamesImagemTCResultadoExameForm resultado =
                (ExamesImagemTCResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoExamesImagem().getDescricao()
                    )
                );
                break;
            }
            case EXAMES_IMAGEM_RMN: {
                ExamesImagemRNMResultadoExameForm resultado =
                (ExamesImagemRNMResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoExamesImagem().getDescricao()
                    )
                );
                break;
            }
            // Fundoscopy uses its own type enum.
            case FUNDOSCOPIA: {
                FundoscopiaResultadoExameForm resultado =
                (FundoscopiaResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoFundoscopia().getDescricao()
                    )
                );
                break;
            }
            case TESTE_OLHINHO: {
                TesteOlhinhoResultadoExameForm resultado =
                (TesteOlhinhoResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoTesteOlhinho().getDescricao()
                    )
                );
                break;
            }
            // Cholesterol, triglyceride and serum creatinine values are shown with two decimals
            // and mg/dL.
            case COLESTEROL_TOTAL: {
                ColesterolTotalResultadoExameForm resultado =
                (ColesterolTotalResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s mg/dL",
                        EsusUtils.formatarCasasDecimais(resultado.getColesterol(), 2)
                    )
                );
                break;
            }
            case COLESTEROL_HDL: {
                ColesterolHDLResultadoExameForm resultado =
                (ColesterolHDLResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s mg/dL",
                        EsusUtils.formatarCasasDecimais(resultado.getColesterol(), 2)
                    )
                );
                break;
            }
            case COLESTEROL_LDL: {
                ColesterolLDLResultadoExameForm resultado =
                (ColesterolLDLResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s mg/dL",
                        EsusUtils.formatarCasasDecimais(resultado.getColesterol(), 2)
                    )
                );
                break;
            }
            case TRIGLICERIDIOS: {
                TrigliceridiosResultadoExameForm resultado =
                (TrigliceridiosResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s mg/dL",
                        EsusUtils.formatarCasasDecimais(resultado.getTrigliceridios(), 2)
                    )
                );
                break;
            }
            case DOSAGEM_DE_CREATINA: {
                CreatinaSericaResultadoExameForm resultado =
                (CreatinaSericaResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s mg/dL",
                        EsusUtils.formatarCasasDecimais(resultado.getCreatinaSerica(), 2)
                    )
                );
                break;
            }
            case CLEARANCE_DE_CREATINA: {
                ClearanceDeCreatinaResultadoExameForm resultado =
                (ClearanceDeCreatinaResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);

                // Clearance is the only value formatted with three decimals, and it has its own
                // unit text.
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s mL/min/1,73m²",
                        EsusUtils.formatarCasasDecimais(resultado.getClearenceCreatina(), 3)
                    )
                );
                break;
            }
            // Tourniquet test prints the description of its enum value.
            case PROVA_DO_LACO: {
                ProvaDoLacoResultadoExameForm resultado =
                (ProvaDoLacoResultadoExameForm)
                exameResultadoService.loadExameResultadoEspecifico(id, exameEspecifico);
                resultados.add(
                    String.format(
                        "<b>Resultado: </b> %s",
                        resultado.getTipoProvaDoLaco().getDescricao()
                    )
                );
                break;
            }
            // Kinds without a case add nothing, so the caller receives an empty list.
            default:
                break;
        }

        // Holds zero or one formatted line.
        return resultados;
    }

    /**
     * Loads the plan entries of the attendance with their optional CIAP and procedure and copies
     * each tuple into a DTO. Both joins are left joins, so an entry with only one of the two keeps
     * the other's code and description null.
     */
    private List<HistoricoEvolucaoSoapPlanoCiapDto> getEvolucoesSoapPlanoCiap(Long idAtendimentoProfissional) {
        JPAQuery<?> query = dao.queryFactory()
                .from(QEvolucaoPlanoCiap.evolucaoPlanoCiap)
                .leftJoin(QEvolucaoPlanoCiap.evolucaoPlanoCiap.ciap(), QCiap.ciap)
                .leftJoin(QEvolucaoPlanoCiap.evolucaoPlanoCiap.procedimento(), QProcedimento.procedimento)
                .where(QEvolucaoPlanoCiap.evolucaoPlanoCiap.atendimentoProfissional().id.eq(idAtendimentoProfissional));

        // No order by is applied, so the DTO order is the order in which the database returns the
        // rows.
        List<Tuple> tupleResult = query.select(
                QEvolucaoPlanoCiap.evolucaoPlanoCiap.nota,
                QCiap.ciap.codigoCiap,
                QCiap.ciap.descricao,
                QProcedimento.procedimento.codigoMS,
                QProcedimento.procedimento.nome
        ).fetch();


        // One DTO per entry, built field by field from the tuple.
        List<HistoricoEvolucaoSoapPlanoCiapDto> result = new ArrayList<>();
        for (Tuple tuple : tupleResult) {
            HistoricoEvolucaoSoapPlanoCiapDto dto = new HistoricoEvolucaoSoapPlanoCiapDto();
            dto.setNota(tuple.get(QEvolucaoPlanoCiap.evolucaoPlanoCiap.nota));
            dto.setCiapCodigo(tuple.get(QCiap.ciap.codigoCiap));
            dto.setCiapDescricao(tuple.get(QCiap.ciap.descricao));
            dto.setProcedimentoCodigo(tuple.get(QProcedimento.procedimento.codigoMS));
            dto.setProcedimentoDescricao(tuple.get(QProcedimento.procedimento.nome));
            result.add(dto);
        }

        return result;
    }

    /**
     * Loads the single CIAP record of the initial listening and copies the form's subjetivo text
     * into its note.
     */
    private void processEscutaInicial(
            JPAQueryCommandExecutor executor,
            HistoricoAtendimentoPecForm historicoRowItem,
            Long idAtendimentoProfissional
    ) {
        historicoRowItem.setEscutaInicialSubjetivoCiap(
                executor.executeQueryUniqueResult(
                        new EscutaInicialSubjetivoCiapDtoQueryCommand(),
                        idAtendimentoProfissional)
        );

        // With no record the field stays null and no note is copied.
        if (historicoRowItem.getEscutaInicialSubjetivoCiap() != null) {
            historicoRowItem.getEscutaInicialSubjetivoCiap().setNota(historicoRowItem.getSubjetivo());
        }
    }

    /**
     * Fills the dental sections: a pregnancy flag from the CIAP codes, oral health surveillance,
     * dental evolutions, the full and simplified periodontal records, dental conducts, supplies,
     * and the prosthesis and appliance data.
     */
    private void processAtendimentoOdonto(
      JPAQueryCommandExecutor executor,
      HistoricoAtendimentoPecForm historicoRowItem,
      Long idAtendimentoProfissional
    ) {
        // Local paths for the queries below; the dental attendance local hides the field of the
        // same name, which holds the same default path.
        QTipoVigSaudeBucal tipoVigSaudeBucal = QTipoVigSaudeBucal.tipoVigSaudeBucal;
        QAtendimentoProfissionalOdonto atendimentoProfissionalOdonto = QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto;
        QTipoEncamOdonto tipoencamodonto = QTipoEncamOdonto.tipoEncamOdonto;
        QTipoFornecimentoOdonto tipoFornecimentoOdonto = QTipoFornecimentoOdonto.tipoFornecimentoOdonto;

        // Stays 0 unless some evaluated condition has the MS code of CiapDbEnum.PRE_NATAL, in
        // which case it becomes 1 and the scan stops.
        Integer ehGestante = 0;

        // Relies on condicoesAvaliadasERegistradas being set earlier in process.
        for (HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto dto : historicoRowItem.getCondicoesAvaliadasERegistradas()) {
            if (CiapDbEnum.PRE_NATAL.getCodigoMS().equals(dto.getCiapCodigo())) {
                ehGestante = 1;
                break;
            }
        }

        // The setter takes the Integer, not a boolean.
        historicoRowItem.setGestanteOdontoByW78(ehGestante);

        // Surveillance types of the avaliação section, ordered by description.
        List<VigilanciaEmSaudeBucalDbEnum> vigilanciaSaudeBucalList =
            dao.queryFactory()
               .from(evolucaoAvaliacao)
               .join(evolucaoAvaliacao.tipoVigilancia, tipoVigSaudeBucal)
               .where(evolucaoAvaliacao.atendimentoProfissional().id.eq(idAtendimentoProfissional))
               .orderBy(tipoVigSaudeBucal.dsTipoVigSaudeBucal.asc())
               .select(tipoVigSaudeBucal.vigilancia)
               .fetch();

        // The same list goes to two setters.
        historicoRowItem.setVigilanciaSaudeBucalList(vigilanciaSaudeBucalList);
        historicoRowItem.setVigilanciaEmSaudeBucalEnums(vigilanciaSaudeBucalList);

        // A single evolution DTO gathers the procedures, the full periodontal flag and the
        // simplified record.
        HistoricoEvolucaoOdontologicaDTO evolucaoOdonto = new HistoricoEvolucaoOdontologicaDTO();
        List<HistoricoEvolucaoOdontologicaProcedimentoDTO> evolucoesOdontologicas = processEvolucoesOdonto(executor, idAtendimentoProfissional);
        // Sorted by description with accents ignored, so the soft tissue rows appended in
        // processEvolucoesOdonto are mixed into one order.
        evolucoesOdontologicas.sort((o1, o2) -> HistoricoOrderUtils.compareToWithoutDiacritics(o1.getDescricao(), o2.getDescricao()));
        evolucaoOdonto.setEvolucoes(evolucoesOdontologicas);

        // Only existence is checked; no periogram data is loaded.
        Boolean hasPeriogramaCompleto =
            QueryDslUtils.wrap(
                dao.queryFactory()
                   .from(QPeriogramaCompleto.periogramaCompleto)
                   .where(QPeriogramaCompleto.periogramaCompleto.atendimentoProfissionalOdonto().id.eq(idAtendimentoProfissional))
            ).exists();
        // The exists result is stored as a Boolean.
        evolucaoOdonto.setRpc(hasPeriogramaCompleto);

        // Dental conducts ordered by description.
        List<TipoEncaminhamentoOdontoDbEnum> condutaList =
            dao.queryFactory()
               .from(atendimentoProfissionalOdonto)
               .join(atendimentoProfissionalOdonto.tipoConduta, tipoencamodonto)
               .where(atendimentoProfissionalOdonto.atendimentoProfissional().id.eq(idAtendimentoProfissional))
               .orderBy(tipoencamodonto.dsTipoEncaminhamentoOdonto.asc())
               .select(tipoencamodonto.tipoEncaminhamento).fetch();

        // Uses setCondutaList, a different setter from setCondutaMedicaList in process, so both
        // lists live on the same condutaDto.
        historicoRowItem.getCondutaDto().setCondutaList(condutaList);

        // Supplies ordered by description, stored through two setters.
        List<TipoFornecimentoDbEnum> fornecimentoList =
                dao.queryFactory()
                   .from(atendimentoProfissionalOdonto)
                   .join(atendimentoProfissionalOdonto.cdsTipoFornecimOdonto, tipoFornecimentoOdonto)
                   .where(atendimentoProfissionalOdonto.atendimentoProfissional().id.eq(idAtendimentoProfissional))
                   .orderBy(tipoFornecimentoOdonto.dsTipoFornecimentoOdonto.asc())
                   .select(tipoFornecimentoOdonto.tipoFornecimento).fetch();

        historicoRowItem.setFornecimentoList(fornecimentoList);
        historicoRowItem.setFornecimentoMarcados(fornecimentoList);

        QOdontograma odontograma = QOdontograma.odontograma;

        // fetchOne expects at most one odontogram for the attendance; with none the tuple is null
        // and the block below is skipped.
        Tuple tuple = dao.queryFactory()
                         .from(odontograma)
                         .where(odontograma.atendimentoProfissionalOdonto().atendimentoProfissional().id.eq(idAtendimentoProfissional))
                         .select(
                             odontograma.proteseTotalInferior,
                             odontograma.proteseTotalSuperior,
                             odontograma.aparelho,
                             odontograma.contencao
                         ).fetchOne();

        // The blank DTO stays in place when there is no odontogram.
        HistoricoProteseOdontoDto proteseDto = new HistoricoProteseOdontoDto();

        if(tuple != null) {
            Boolean proteseTotalSuperior = tuple.get(odontograma.proteseTotalSuperior);
            Boolean proteseTotalInferior = tuple.get(odontograma.proteseTotalInferior);
            Boolean aparelho = tuple.get(odontograma.aparelho);
            Boolean contencao = tuple.get(odontograma.contencao);

            // The DTO keeps the raw values, which may be null.
            proteseDto = new HistoricoProteseOdontoDto(proteseTotalSuperior,
                                                       proteseTotalInferior,
                                                       aparelho,
                                                       contencao);

            // Boolean.TRUE.equals turns a null column into false for the four form flags.
            historicoRowItem.setProteseTotalInferior(Boolean.TRUE.equals(proteseTotalInferior));
            historicoRowItem.setProteseTotalSuperior(Boolean.TRUE.equals(proteseTotalSuperior));
            historicoRowItem.setPossuiAparelho(Boolean.TRUE.equals(aparelho));
            historicoRowItem.setPossuiContencao(Boolean.TRUE.equals(contencao));
        }

        // Simplified periodontal record; null when none exists.
        HistoricoRegistroPeriodontalSimplificadoDTO periogramaSimples =
                executor
                        .executeQueryUniqueResult(
                                new HistoricoRegistroPeriodontalSimplificadoDtoQueryCommand(),
                                idAtendimentoProfissional);
        evolucaoOdonto.setRps(periogramaSimples);

        // Prosthesis is set whether or not an odontogram was found.
        historicoRowItem.setProteseOdonto(proteseDto);
        // Wrapped in a one-element immutable list.
        historicoRowItem.setEvolucoesOdontologicas(Collections.singletonList(evolucaoOdonto));
    }

    /**
     * Builds the dental evolution rows in three steps: load the evolutions, append soft tissue
     * findings not linked to an evolution, then attach procedures by evolution id and lesion
     * traits by soft tissue id. Each attachment uses one batched IN query instead of a query per
     * row.
     */
    private List<HistoricoEvolucaoOdontologicaProcedimentoDTO> processEvolucoesOdonto(JPAQueryCommandExecutor executor,
            Long idAtendimentoProfissional) {
        List<HistoricoEvolucaoOdontologicaProcedimentoDTO> evolucoesOdontologicas =
                executor.executeQuery(
                    new HistoricoEvolucaoOdontologicaProcedimentoDtoQueryCommand(),
                    idAtendimentoProfissional
                );

        // Evolution ids for the batched procedure query.
        List<Long> keys = evolucoesOdontologicas
                .stream()
                .map(HistoricoEvolucaoOdontologicaProcedimentoDTO::getEvolucaoOdontoligcaId)
                .collect(Collectors.toList());

        // Rows are sorted by procedure name before grouping, so each group keeps name order; the
        // group key is the evolution id.
        Map<Long, List<HistoricoProcedimentoDTO>> procedimentos =
            dao.queryFactory()
               .from(QEvolucaoOdontologica.evolucaoOdontologica)
               .join(QEvolucaoOdontologica.evolucaoOdontologica.procedimentos, QProcedimento.procedimento)
               .where(QEvolucaoOdontologica.evolucaoOdontologica.id.in(keys))
               .orderBy(
                   QProcedimento.procedimento.nome.asc()
               )
               .select(
                    QEvolucaoOdontologica.evolucaoOdontologica.id,
                    QProcedimento.procedimento.codigoMS,
                    QProcedimento.procedimento.nome
               )
               .fetch()
               .stream()
               .collect(
                   Collectors.groupingBy(
                      tuple -> tuple.get(QEvolucaoOdontologica.evolucaoOdontologica.id),
                      Collectors.mapping(
                          tuple -> new HistoricoProcedimentoDTO(
                              tuple.get(QProcedimento.procedimento.codigoMS),
                              tuple.get(QProcedimento.procedimento.nome)
                          ),
                          Collectors.toList()
                      )
                   )
               );

        // Soft tissue findings of this dental attendance whose evolution is null. CID-10 is an
        // optional left join while the oral part is required.
        List<HistoricoEvolucaoOdontologicaProcedimentoDTO> tecidoMolesSemProcedimentos =
            dao.queryFactory()
               .from(atendimentoProfissionalOdonto)
               .join(QTecidoMole.tecidoMole)
                    .on(QTecidoMole.tecidoMole.atendimentoProfissionalOdonto().id.eq(atendimentoProfissionalOdonto.id))
               .leftJoin(QTecidoMole.tecidoMole.cid10(), QCid10.cid10)
               .join(QTecidoMole.tecidoMole.parteBucal(), QParteBucal.parteBucal)
               .where(QTecidoMole.tecidoMole.evolucao().isNull())
               .where(atendimentoProfissionalOdonto.id.eq(idAtendimentoProfissional))
               .select(
                   QParteBucal.parteBucal.descricao,
                   QCid10.cid10.nomeCid10,
                   QCid10.cid10.codigoCid10,
                   QTecidoMole.tecidoMole.descricaoSintomatologia,
                   QTecidoMole.tecidoMole.id
               )
               .fetch()
               .stream()
               .map(t -> {
                   // Built with the soft tissue constructor, which carries the tissue id used
                   // below to attach lesions.
                   return new HistoricoEvolucaoOdontologicaProcedimentoDTO(
                       t.get(QParteBucal.parteBucal.descricao),
                       t.get(QCid10.cid10.codigoCid10),
                       t.get(QCid10.cid10.nomeCid10),
                       t.get(QTecidoMole.tecidoMole.descricaoSintomatologia),
                       t.get(QTecidoMole.tecidoMole.id)
                   );
               }).toList();

        // The soft tissue rows go after the evolution rows; the caller re-sorts them all by
        // description.
        if (!tecidoMolesSemProcedimentos.isEmpty()) {
            evolucoesOdontologicas.addAll(tecidoMolesSemProcedimentos);
        }

        // The keys variable is reused for soft tissue ids; rows without a tissue id are filtered
        // out so the IN list holds no nulls.
        keys = evolucoesOdontologicas
                .stream()
                .map(HistoricoEvolucaoOdontologicaProcedimentoDTO::getTecidoMoleId)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());

        // Lesion traits grouped by tissue id, ordered by tissue and then by trait, so each group
        // keeps trait order.
        Map<Long, List<HistoricoEvolucaoOdontologicaLesaoDTO>> lesoesTecidoMole =
            dao.queryFactory()
               .from(QRlTecidoMoleLesao.rlTecidoMoleLesao)
               .join(QRlTecidoMoleLesao.rlTecidoMoleLesao.lesao(), QTecidoMoleLesao.tecidoMoleLesao)
               .where(QRlTecidoMoleLesao.rlTecidoMoleLesao.tecidoMole().id.in(keys))
               .orderBy(
                   QRlTecidoMoleLesao.rlTecidoMoleLesao.tecidoMole().id.asc(),
                   QTecidoMoleLesao.tecidoMoleLesao.caracteristicaLesao.asc()
               )
               .select(
                   QRlTecidoMoleLesao.rlTecidoMoleLesao.tecidoMole().id,
                   QTecidoMoleLesao.tecidoMoleLesao.caracteristicaLesao
               )
               .fetch()
               .stream()
               .collect(
                   Collectors.groupingBy(
                      tuple -> tuple.get(QRlTecidoMoleLesao.rlTecidoMoleLesao.tecidoMole().id),
                      Collectors.mapping(
                          tuple -> new HistoricoEvolucaoOdontologicaLesaoDTO(
                              tuple.get(QTecidoMoleLesao.tecidoMoleLesao.caracteristicaLesao)
                          ),
                          Collectors.toList()
                      )
                   )
               );

        // Map.get gives null for a row with no procedures or no lesions, so those DTO lists are
        // null rather than empty.
        for (HistoricoEvolucaoOdontologicaProcedimentoDTO dto : evolucoesOdontologicas) {
            dto.setProcedimentos(procedimentos.get(dto.getEvolucaoOdontoligcaId()));
            dto.setLesoes(lesoesTecidoMole.get(dto.getTecidoMoleId()));
        }

        // The same list returned by the executor, with the soft tissue rows appended.
        return evolucoesOdontologicas;
    }

    /**
     * Loads the prenatal data with a fallback query when the main query finds nothing, and a blank
     * DTO when both find nothing. It then overlays the principal measurement values and the
     * chronological gestational age.
     */
    private void processPreNatal(
        JPAQueryCommandExecutor executor,
        HistoricoAtendimentoPecForm historicoRowItem,
        Long idAtendimentoProfissional,
        HistoricoMedicaoDto medicaoDto) {

        HistoricoMedicaoPreNatalDto preNatalDto =
                executor.executeQueryUniqueResult(
                        new HistoricoMedicaoPreNatalDtoQueryCommand(),
                        idAtendimentoProfissional);

        // Fallback query, tried only when the main query found nothing.
        if(preNatalDto == null){
            preNatalDto =
                    executor.executeQueryUniqueResult(
                            new HistoricoMedicaoPreNatalDtoFallbackQueryCommand(),
                            idAtendimentoProfissional);
        }


        // A blank DTO guarantees that the steps below have an object to fill.
        if (preNatalDto == null) {
            preNatalDto = new HistoricoMedicaoPreNatalDto();
        }

        // Copied from the principal measurement chosen by processMedicao, replacing any values the
        // query returned.
        preNatalDto.setAlturaUterina(medicaoDto.getValorAlturaUterina());
        preNatalDto.setBatimentoCardiacoFetal(medicaoDto.getValorBatimentoCardiacoFetal());
        preNatalDto.setBatimentoCardiacoFetal2(medicaoDto.getValorBatimentoCardiacoFetal2());


        // Chronological age from the form's DUM and the attendance time of the header row.
        DiasSemanasAcompanhamentoDto igCronologico = GestanteUtils.calcularIgCronologico(
                historicoRowItem.getMedicao().getDum(),
                filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getDataHorario()
        );

        // When the helper returns null, weeks and days keep the values from the query.
        if (igCronologico != null) {
            preNatalDto.setIgSemanas(igCronologico.getSemanas());
            preNatalDto.setIgDias(igCronologico.getDias());
        }

        historicoRowItem.setMedicaoPreNatal(preNatalDto);

        // Type and risk go into the pregnancy DTO created in process.
        historicoRowItem.getDadosGravidez().setTipoGravidez(preNatalDto.getTipoGravidez());
        historicoRowItem.getDadosGravidez().setRiscoGravidez(preNatalDto.getRiscoGravidez());
    }

    /**
     * Loads childcare measurements, the Zika-related exams when a matching CID-10 is present, the
     * exam results with those exam ids, and the neuropsychomotor sections.
     */
    private void processPuericultura(
        JPAQueryCommandExecutor executor,
        HistoricoAtendimentoPecForm historicoRowItem,
        Long idAtendimentoProfissional
    ) {
        HistoricoPuericulturaDto puericulturaDto =
            executor.executeQueryUniqueResult(
                new HistoricoPuericulturaDtoQueryCommand(),
                idAtendimentoProfissional
            );

        // A blank DTO keeps the field set even when no childcare data exists.
        if (puericulturaDto == null) {
            puericulturaDto = new HistoricoPuericulturaDto();
        }

        historicoRowItem.setMedicaoPuericultura(puericulturaDto);
        // idade holds whole years, so a child of exactly 2 counts as not older than two. Example:
        // 2 years and 11 months gives 2, so false; 3 gives true.
        puericulturaDto.setMaiorDoisAnos(historicoRowItem.getIdade() > 2);

        // Set by the first evaluated condition whose CID-10 code equals CODIGO_CID10_MICROCEFALIA.
        boolean hasZika = false;
        for (HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto ciapCidAvaliacao : historicoRowItem.getCondicoesAvaliadasERegistradas()) {
            if (CODIGO_CID10_MICROCEFALIA.equals(ciapCidAvaliacao.getCid10Codigo())) {
                hasZika = true;
                break;
            }
        }

        // Stays empty when there is no match and is still passed to the result filter below.
        List<Long> idsExamesZika = new ArrayList<>();

        // Exam requisitions made in this attendance, in the same grouped prontuario, that have
        // childcare exam details.
        if (hasZika) {
            JPAQuery<?> query = dao.queryFactory()
                    .from(QExameRequisitado.exameRequisitado);

            query.join(QExameRequisitado.exameRequisitado.exameDetalhePuericultura,
                    QExameDetalhePuericultura.exameDetalhePuericultura);

            query.where(QExameRequisitado.exameRequisitado
                    .atendimentoProfissionalSolicitacao()
                    .id.eq(idAtendimentoProfissional));

            // Also limits the rows to the grouped prontuario, the same scope used for the other
            // exam queries.
            query.where(QExameRequisitado.exameRequisitado.prontuario()
                    .id.eq(historicoRowItem.getProntuarioMaster()));

            // Ordered by the Zika result enum, so the exam list follows that order.
            query.orderBy(QExameDetalhePuericultura.exameDetalhePuericultura
                    .exame()
                    .fichaComplementarZikaMicrocefaliaResultadoExameDbEnum
                    .asc());

            List<Tuple> result = query.select(
                    QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id,
                    QExameDetalhePuericultura.exameDetalhePuericultura
                            .exame()
                            .fichaComplementarZikaMicrocefaliaResultadoExameDbEnum,
                    QExameRequisitado.exameRequisitado.dataRealizacao
            ).fetch();

            List<HistoricoResultadosCompletosDto> exames = new ArrayList<>();

            // One result DTO per row, holding the realization date and the result enum.
            for (Tuple item : result) {
                exames.add(
                        new HistoricoResultadosCompletosDto(
                           item.get(QExameRequisitado.exameRequisitado.dataRealizacao),
                           item.get(
                              QExameDetalhePuericultura
                                   .exameDetalhePuericultura
                                   .exame()
                                   .fichaComplementarZikaMicrocefaliaResultadoExameDbEnum
                           )
                        )
                );

                // The requisition ids are kept so the general result query can receive them.
                idsExamesZika.add(
                    item.get(
                        QExameDetalhePuericultura
                            .exameDetalhePuericultura
                            .exameRequisitado()
                            .id
                   )
                );
            }

            // Set only when there was a match; otherwise the field is not touched.
            historicoRowItem.setExamesZikaList(exames);
        }


        // Same result query as the generic block in process, here with the Zika ids added.
        HistoricoExameResultadoQueryCommandFilter exameResultadoFilter =
            new HistoricoExameResultadoQueryCommandFilter();
        exameResultadoFilter.setIdsExamesZika(idsExamesZika);
        exameResultadoFilter.setIdAtendProf(idAtendimentoProfissional);

        exameResultadoFilter.setProntuarioMaster(historicoRowItem.getProntuarioMaster());
        List<HistoricoExameResultadoDto> examesResultadoList =
            executor.executeQuery(
                new HistoricoExameResultadoDtoQueryCommand(),
                exameResultadoFilter
            );
        historicoRowItem.setExamesResultadosList(examesResultadoList);

        // The first element of each of the three result lists becomes one neuropsychomotor part.
        HistoricoNeuroDto neuroResultado = new HistoricoNeuroDto();
        neuroResultado.setMarcos(
            executor
                .executeQuery(
                    new HistoricoNeuroMarcoDtoQueryCommand(),
                    idAtendimentoProfissional
                ).get(0)
        );
        neuroResultado.setAlteracoesFenotipica(
            executor
                .executeQuery(
                    new HistoricoNeuroAlteracoesFenotipicaDtoQueryCommand(),
                    idAtendimentoProfissional
                ).get(0)
        );
        neuroResultado.setFatoresRisco(
            executor
                .executeQuery(
                    new HistoricoNeuroFatorRiscoDtoQueryCommand(),
                    idAtendimentoProfissional
                ).get(0)
        );

        // null instead of an empty section when isEmpty reports nothing recorded.
        historicoRowItem.setNeuropsicomotor(neuroResultado.isEmpty() ? null : neuroResultado);
    }

    /**
     * Loads the home care record with modality, origin, three CID-10 codes and destination, then
     * the death data of the latest citizen home care entry, and finally the questionnaire answers.
     */
    private void processAtendimentoDomiciliar(
      JPAQueryCommandExecutor executor,
      HistoricoAtendimentoPecForm historicoRowItem,
      Long idAtendimentoProfissional,
      Date dataHorarioAtendimento) {
        HistoricoAtendimentoAdCidsDto cidsDto;
        HistoricoCondutaDesfechoDto desfechoDto;
        // Built empty here and filled piece by piece below.
        HistoricoAtencaoDomiciliarCidadaoDto histAdDto = new HistoricoAtencaoDomiciliarCidadaoDto();

        QAtendimentoProfissional qAtendProf = QAtendimentoProfissional.atendimentoProfissional;
        // Three named aliases let the three CID-10 columns join the same table separately.
        QCid10 qCidPrincipal = new QCid10("cidPrincipal");
        QCid10 qCidSecundarioUm = new QCid10("cidSecundarioUm");
        QCid10 qCidSecundarioDois = new QCid10("cidSecundarioDois");

        // Starts from the home care record and reaches the attendance through an inner join.
        JPAQuery<?> query = dao.queryFactory().from(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar);
        query.join(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.atendimentoProfissional(), qAtendProf)
                .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.modalidade(), QAtencaoDomiciliarModalidade.atencaoDomiciliarModalidade)
                .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.origem(), QAtencaoDomiciliarOrigem.atencaoDomiciliarOrigem)
                .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.cid10Principal(), qCidPrincipal)
                .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.cid10Secundario1(), qCidSecundarioUm)
                .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.cid10Secundario2(), qCidSecundarioDois)
                .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.destino(), QAtencaoDomiciliarDestino.atencaoDomiciliarDestino)
                .where(qAtendProf.id.eq(idAtendimentoProfissional));

        // fetchOne expects one home care record for the attendance; its unique citizen code drives
        // the subquery below.
        Tuple tuple = query.select(
            QAtencaoDomiciliarOrigem.atencaoDomiciliarOrigem.atencaoDomiciliarOrigemDbEnum,
            QAtencaoDomiciliarModalidade.atencaoDomiciliarModalidade.tipoADModalidade,
            qCidPrincipal.codigoCid10,
            qCidPrincipal.nomeCid10,
            qCidSecundarioUm.codigoCid10,
            qCidSecundarioUm.nomeCid10,
            qCidSecundarioDois.codigoCid10,
            qCidSecundarioDois.nomeCid10,
            QAtencaoDomiciliarDestino.atencaoDomiciliarDestino.tipoCondutaDesfecho,
            qAtendProf.coUnicoAdCidadao).fetchOne();

        // Subquery: the highest id among the home care citizen records that share this
        // attendance's unique citizen code.
        JPAQuery<Long> idMaxAdCidadaoSubQuery = dao.queryFactory().from(subAtencaoDomiciliarCidadao)
            .where(subAtencaoDomiciliarCidadao.coUnicoAdCidadao.eq(tuple.get(qAtendProf.coUnicoAdCidadao)))
            .select(subAtencaoDomiciliarCidadao.id.max());

        // Reads the death date and document number of that highest-id record.
        Tuple adCidadao = dao.queryFactory().from(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao)
                .where(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao.id.eq(idMaxAdCidadaoSubQuery))
                .select(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao.dataRegistroObito, QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao.numeroDocumentoObito).fetchOne();

        // Modality and origin come from the joined home care record.
        histAdDto.setModalidade(tuple.get(QAtencaoDomiciliarModalidade.atencaoDomiciliarModalidade.tipoADModalidade));
        histAdDto.setProcedencia(tuple.get(QAtencaoDomiciliarOrigem.atencaoDomiciliarOrigem.atencaoDomiciliarOrigemDbEnum));

        cidsDto = new HistoricoAtendimentoAdCidsDto();
        // buildAdProblemasCondicoesDto gives null for a blank code, so a missing CID leaves that
        // slot null.
        cidsDto.setProblemaCondicaoDtoCidPrincipal(
                buildAdProblemasCondicoesDto(tuple.get(qCidPrincipal.codigoCid10), tuple.get(qCidPrincipal.nomeCid10)));
        cidsDto.setProblemaCondicaoDtoCidSecundarioUm(
                buildAdProblemasCondicoesDto(tuple.get(qCidSecundarioUm.codigoCid10), tuple.get(qCidSecundarioUm.nomeCid10)));
        cidsDto.setProblemaCondicaoDtoCidSecundarioDois(
                buildAdProblemasCondicoesDto(tuple.get(qCidSecundarioDois.codigoCid10), tuple.get(qCidSecundarioDois.nomeCid10)));
        histAdDto.setCids(cidsDto);

        // Destination conduct and death data are put together in one DTO.
        desfechoDto = new HistoricoCondutaDesfechoDto();
        desfechoDto.setCondutaDesfecho(tuple.get(QAtencaoDomiciliarDestino.atencaoDomiciliarDestino.tipoCondutaDesfecho));
        // The death date is formatted with EsusDataUtil before it is stored.
        desfechoDto.setDataObito(EsusDataUtil.getDataFormatada(adCidadao.get(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao.dataRegistroObito)));
        desfechoDto.setNumDeclaracaoObito(adCidadao.get(QAtencaoDomiciliarCidadao.atencaoDomiciliarCidadao.numeroDocumentoObito));
        histAdDto.setCondutaDesfechoDto(desfechoDto);

        // Questionnaire answers are loaded through their own query command.
        List<HistoricoAtencaoDomiciliarRespostaDto> respostas =
          executor.executeQuery(
              new HistoricoAtencaoDomiciliarRespostaDtoQueryCommand(),
              idAtendimentoProfissional
          );

        histAdDto.setRespostas(respostas);
        historicoRowItem.setAtendDomiciliarDto(histAdDto);
    }

    /**
     * Returns a condition DTO only when the CID-10 code has non-blank text; a null, empty or
     * whitespace code gives null, and the name is copied as given.
     */
    private HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto buildAdProblemasCondicoesDto(String codCid10, String nomeCid10) {
        // StringUtils.isNotBlank treats null and whitespace-only text alike.
        if (StringUtils.isNotBlank(codCid10)) {
            HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemasCondicoesDto =
                    new HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto();
            problemasCondicoesDto.setCid10Codigo(codCid10);
            problemasCondicoesDto.setCid10Descricao(nomeCid10);

            return problemasCondicoesDto;
        }
        return null;
    }

    /**
     * Loads every vaccine record of the attendance, ordered by immunobiological name. Maternal
     * condition, traveler and leprosy contact flags come from the first row only; scheduling
     * records are left out of the list.
     */
    private void processVacinacao(HistoricoAtendimentoPecForm historicoRowItem) {

        QRegistroVacinacao qRegistroVacinacao = QRegistroVacinacao.registroVacinacao;
        QImunobiologicoLote qImunobiologicoLote = QImunobiologicoLote.imunobiologicoLote;
        QViaAdministracaoVacina qViaAdministracaoVacina = QViaAdministracaoVacina.viaAdministracaoVacina;
        QLocalAplicacaoVacinacao qLocalAplicacao = QLocalAplicacaoVacinacao.localAplicacaoVacinacao;
        QImunobiologico qImunobiologico = QImunobiologico.imunobiologico;
        QEstrategiaVacinacao qEstrategiaVacinacao = QEstrategiaVacinacao.estrategiaVacinacao;
        QDoseImunobiologico qDoseImunobiologico = QDoseImunobiologico.doseImunobiologico;
        QVacinacao qVacinacao = QVacinacao.vacinacao;
        QAtendimentoProfissional qAtendProf = QAtendimentoProfissional.atendimentoProfissional;
        QImunobiologicoFabricante qFabricante = QImunobiologicoFabricante.imunobiologicoFabricante;
        QGrupoAtendimento qGrupoAtendimento = QGrupoAtendimento.grupoAtendimento;
        // Default CID-10 and CBO aliases do not clash here because this query joins no other
        // CID-10 or CBO.
        QCid10 qCid10MotivoIndicacao = QCid10.cid10;
        QCbo qCboPrescritor = QCbo.cbo;

        // Immunobiological, dose and vaccination are required joins; lot, manufacturer, route,
        // site, strategy, group, prescriber CBO and CID-10 are optional.
        JPAQuery<?> query = dao.queryFactory().from(qRegistroVacinacao);

        query.join(qRegistroVacinacao.imunobiologico(), qImunobiologico);
        query.leftJoin(qRegistroVacinacao.viaAdministracao(), qViaAdministracaoVacina);
        query.leftJoin(qRegistroVacinacao.localAplicacao(), qLocalAplicacao);
        query.leftJoin(qRegistroVacinacao.estrategiaVacinacao(), qEstrategiaVacinacao);
        query.join(qRegistroVacinacao.doseImunobiologico(), qDoseImunobiologico);
        query.join(qRegistroVacinacao.vacinacao(), qVacinacao);
        query.leftJoin(qRegistroVacinacao.lote(), qImunobiologicoLote);
        query.join(qVacinacao.atendProf(), qAtendProf);
        query.leftJoin(qImunobiologicoLote.fabricante(), qFabricante);
        query.leftJoin(qRegistroVacinacao.grupoAtendimento(), qGrupoAtendimento);
        query.leftJoin(qRegistroVacinacao.cboPrescritor(), qCboPrescritor);
        query.leftJoin(qRegistroVacinacao.cid10MotivoIndicacao(), qCid10MotivoIndicacao);
        query.where(qAtendProf.id.eq(historicoRowItem.getAtendimentoProfissionalId()));
        // Name order becomes the order of the DTO list.
        query.orderBy(qImunobiologico.nome.asc());
        List<Tuple> tuples = query.select(
            qImunobiologico.id,
            qImunobiologico.nome,
            qViaAdministracaoVacina.nome,
            qLocalAplicacao.nome,
            qEstrategiaVacinacao.nome,
            qGrupoAtendimento.nome,
            qDoseImunobiologico.nome,
            qImunobiologicoLote.lote,
            qFabricante.nome,
            qFabricante.codigoRnds,
            qFabricante.sigla,
            qVacinacao.stViajante,
            qVacinacao.stComunicanteHanseniase,
            qVacinacao.condicaoMaternal,
            qRegistroVacinacao.observacoes,
            qRegistroVacinacao.idTipoRegistroVacinacao,
            qImunobiologicoLote.dataValidade,
            qRegistroVacinacao.stRegistroAnterior,
            qRegistroVacinacao.dataAplicacao,
            qCboPrescritor.cbo2002,
            qCid10MotivoIndicacao.nomeCid10,
            qCid10MotivoIndicacao.codigoCid10,
            qRegistroVacinacao.stPesquisaClinica,
            qRegistroVacinacao.anvisaProtocoloVersao,
            qRegistroVacinacao.anvisaProtocoloEstudo,
            qRegistroVacinacao.anvisaNumeroRegistro
        ).fetch();

        // Stored even when there are no rows, with an empty record list.
        HistoriocoVacinacaoDto historicoVacinacaoDto = new  HistoriocoVacinacaoDto();
        List<RegistroVacinaHistoricoDto> list = new ArrayList<>();

        // Without rows the flags stay unset and the list stays empty.
        if (tuples != null && !tuples.isEmpty()) {
            // The flags are read from the first row, which may be a scheduling row that is skipped
            // below.
            Tuple firstTuple = tuples.get(0);
            CondicaoMaternalDbEnum condicaoMaternal = firstTuple.get(qVacinacao.condicaoMaternal);
            historicoVacinacaoDto.setCondicaoMaternal(condicaoMaternal != null ? condicaoMaternal.getDescricao() : null);
            historicoVacinacaoDto.setViajante(firstTuple.get(qVacinacao.stViajante));
            historicoVacinacaoDto.setHanseniase(firstTuple.get(qVacinacao.stComunicanteHanseniase));

            for (Tuple tuple : tuples) {
                // Rows with the APRAZAMENTO registration type are left out of the list.
                if (Objects.equals(tuple.get(qRegistroVacinacao.idTipoRegistroVacinacao), TipoRegistroVacinacaoDbEnum.APRAZAMENTO.getId())) {
                    continue;
                }

                RegistroVacinaHistoricoDto registroVacinaHistoricoDto = new RegistroVacinaHistoricoDto();
                registroVacinaHistoricoDto.setImunobiologicoId(tuple.get(qImunobiologico.id));
                registroVacinaHistoricoDto.setDescImunobiologico(tuple.get(qImunobiologico.nome));
                registroVacinaHistoricoDto.setEstrategia(tuple.get(qEstrategiaVacinacao.nome));
                registroVacinaHistoricoDto.setGrupoAtendimento(tuple.get(qGrupoAtendimento.nome));
                registroVacinaHistoricoDto.setDose(tuple.get(qDoseImunobiologico.nome));
                registroVacinaHistoricoDto.setLote(tuple.get(qImunobiologicoLote.lote));
                registroVacinaHistoricoDto.setFabricante(tuple.get(qFabricante.nome));
                registroVacinaHistoricoDto.setCodigoRndsFabricante(tuple.get(qFabricante.codigoRnds));
                registroVacinaHistoricoDto.setSiglaFabricante(tuple.get(qFabricante.sigla));
                registroVacinaHistoricoDto.setViaAdministracao(tuple.get(qViaAdministracaoVacina.nome));
                registroVacinaHistoricoDto.setLocalAplicacao(tuple.get(qLocalAplicacao.nome));
                registroVacinaHistoricoDto.setCboPrescritor(tuple.get(qCboPrescritor.cbo2002));
                registroVacinaHistoricoDto.setCid10MotivoIndicacao(tuple.get(qCid10MotivoIndicacao.nomeCid10));
                registroVacinaHistoricoDto.setCid10MotivoIndicacaoCodigoCid(tuple.get(qCid10MotivoIndicacao.codigoCid10));
                registroVacinaHistoricoDto.setStPesquisaClinica(tuple.get(qRegistroVacinacao.stPesquisaClinica));
                registroVacinaHistoricoDto.setAnvisaProtocoloEstudo(tuple.get(qRegistroVacinacao.anvisaProtocoloEstudo));
                registroVacinaHistoricoDto.setAnvisaProtocoloVersao(tuple.get(qRegistroVacinacao.anvisaProtocoloVersao));
                registroVacinaHistoricoDto.setAnvisaNumeroRegistro(tuple.get(qRegistroVacinacao.anvisaNumeroRegistro));
                registroVacinaHistoricoDto.setObservacoes(tuple.get(qRegistroVacinacao.observacoes));
                // The lot validity is converted to a Date through the helper.
                registroVacinaHistoricoDto.setDataValidade(br.ufsc.bridge.pec.backend.common.util.DateUtils
                        .asDate(tuple.get(qImunobiologicoLote.dataValidade)));
                // The application date has no time of day: its start of day in the server's
                // default zone becomes the Date.
                registroVacinaHistoricoDto.setDataAplicacao(Date.from(tuple.get(qRegistroVacinacao.dataAplicacao)
                        .atStartOfDay().atZone(ZoneId.systemDefault()).toInstant()));
                // Sim only for a true flag; false or null both give Não.
                registroVacinaHistoricoDto.setRegistroAnterior(Boolean.TRUE.equals(tuple.get(qRegistroVacinacao.stRegistroAnterior)) ? "Sim" : "Não");

                list.add(registroVacinaHistoricoDto);
            }
        }

        historicoVacinacaoDto.setRegistroVacinacaoList(list);
        historicoRowItem.setHistoricoVacinacaoDto(historicoVacinacaoDto);
    }

    /**
     * Fills the eligibility assessment: origin, CIDs, caregiver and conclusion from one home care
     * row, plus the evaluated questions and the ineligibility reasons.
     */
    private void processAvaliacaoElegibilidade(HistoricoAtendimentoPecForm historicoAtendimentoPecForm) {
      // Named aliases for the three CID-10 joins, as in the home care branch.
      QCid10 cidPrincipal = new QCid10("cidPrincipal");
      QCid10 cidSecundarioUm = new QCid10("cidSecundarioUm");
      QCid10 cidSecundarioDois = new QCid10("cidSecundarioDois");

      Long atendProfId = historicoAtendimentoPecForm.getAtendimentoProfissionalId();

      JPAQuery<?> mainQuery = dao.queryFactory().from(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar);

      // Origin and main CID are inner joins, so a row without them is not returned.
      mainQuery.join(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.origem(), QAtencaoDomiciliarOrigem.atencaoDomiciliarOrigem)
              .join(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.cid10Principal(), cidPrincipal)
              .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.cid10Secundario1(), cidSecundarioUm)
              .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.cid10Secundario2(), cidSecundarioDois)
              .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.tipoElegivel(), QTipoElegivel.tipoElegivel)
              .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.tipoCuidador(), QCdsTipoCuidador.cdsTipoCuidador)
              .where(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.id.eq(atendProfId));

      // fetchFirst takes the first matching row.
      Tuple firstLine = mainQuery.select(
        QAtencaoDomiciliarOrigem.atencaoDomiciliarOrigem.atencaoDomiciliarOrigemDbEnum,
        cidPrincipal.nomeCid10,
        cidPrincipal.codigoCid10,
        cidSecundarioUm.nomeCid10,
        cidSecundarioUm.codigoCid10,
        cidSecundarioDois.nomeCid10,
        cidSecundarioDois.codigoCid10,
        QTipoElegivel.tipoElegivel.tipoElegivelDbEnum,
        QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.elegivel,
        QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.nomeCuidador,
        QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.nuCNSCuidador,
        QCdsTipoCuidador.cdsTipoCuidador.cdsTipoCuidadorDbEnum
      ).fetchFirst();

      // Evaluated questions of the same home care record.
      JPAQuery<?> condAvaliadasQuery = dao.queryFactory().from(QAtendimentoProfissionalAtencaoDomiciliarQuestao.atendimentoProfissionalAtencaoDomiciliarQuestao);

      condAvaliadasQuery.where(QAtendimentoProfissionalAtencaoDomiciliarQuestao.atendimentoProfissionalAtencaoDomiciliarQuestao
              .atendimentoProfissionalAD().id.eq(atendProfId));

      // Only questions with status 1 are listed.
      condAvaliadasQuery.where(QAtendimentoProfissionalAtencaoDomiciliarQuestao.atendimentoProfissionalAtencaoDomiciliarQuestao.status.eq(1));
      condAvaliadasQuery.orderBy(QAtendimentoProfissionalAtencaoDomiciliarQuestao.atendimentoProfissionalAtencaoDomiciliarQuestao.descricao.asc());
      // distinct removes repeated descriptions; the list is alphabetical.
      condAvaliadasQuery.distinct();

      List<String> resultCondAvaliadas = condAvaliadasQuery.select(QAtendimentoProfissionalAtencaoDomiciliarQuestao.atendimentoProfissionalAtencaoDomiciliarQuestao.descricao).fetch();

      // Ineligibility reasons via a left join, ordered by enum value.
      JPAQuery<?> inelegevQuery = dao.queryFactory().from(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar);

      inelegevQuery
              .leftJoin(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.motivosInegibilidade, QTipoMotivoInegibilidade.tipoMotivoInegibilidade);

      inelegevQuery
              .where(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.id.eq(atendProfId));

      inelegevQuery
              .orderBy(QTipoMotivoInegibilidade.tipoMotivoInegibilidade.tipoInelegivelDbEnum.asc());

      // The reasons are used below only when the result is not eligible.
      List<TipoInelegivelDbEnum> resultInelegev = inelegevQuery.select(QTipoMotivoInegibilidade
              .tipoMotivoInegibilidade.tipoInelegivelDbEnum).fetch();

      HistoricoAvaliacaoElegibilidadeDto avaliacaoElegibilidadeDto = new HistoricoAvaliacaoElegibilidadeDto();
      // Origin comes from the first row.
      avaliacaoElegibilidadeDto.setProcedencia(firstLine.get(QAtencaoDomiciliarOrigem.atencaoDomiciliarOrigem.atencaoDomiciliarOrigemDbEnum));

      HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemaCondicaoPrincipalDto = buildAdProblemasCondicoesDto(firstLine.get(cidPrincipal.codigoCid10), firstLine.get(cidPrincipal.nomeCid10));
      avaliacaoElegibilidadeDto.getCids().setProblemaCondicaoDtoCidPrincipal(problemaCondicaoPrincipalDto);

      HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemaCondicaoSecundarioUmDto = buildAdProblemasCondicoesDto(firstLine.get(cidSecundarioUm.codigoCid10), firstLine.get(cidSecundarioUm.nomeCid10));
      avaliacaoElegibilidadeDto.getCids().setProblemaCondicaoDtoCidSecundarioUm(problemaCondicaoSecundarioUmDto);

      HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemaCondicaoSecundarioDoisDto = buildAdProblemasCondicoesDto(firstLine.get(cidSecundarioDois.codigoCid10), firstLine.get(cidSecundarioDois.nomeCid10));
      avaliacaoElegibilidadeDto.getCids().setProblemaCondicaoDtoCidSecundarioDois(problemaCondicaoSecundarioDoisDto);

      avaliacaoElegibilidadeDto.getCuidador().setNomeCuidador(firstLine.get(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.nomeCuidador));
      avaliacaoElegibilidadeDto.getCuidador().setCns(firstLine.get(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.nuCNSCuidador));
      avaliacaoElegibilidadeDto.getCuidador().setCuidadorDbEnum(firstLine.get(QCdsTipoCuidador.cdsTipoCuidador.cdsTipoCuidadorDbEnum));

      // The eligibility flag is stored before the marked types are chosen.
      Boolean isElegivel = firstLine.get(QAtendimentoProfissionalAtencaoDomiciliar.atendimentoProfissionalAtencaoDomiciliar.elegivel);

      avaliacaoElegibilidadeDto.getConclusaoDestinoDto().setIsElegivel(isElegivel);

      // Eligible: only the eligible type is marked.
      if (isElegivel) {
          avaliacaoElegibilidadeDto.getConclusaoDestinoDto().getTiposMarcados().add(firstLine.get(QTipoElegivel.tipoElegivel.tipoElegivelDbEnum));
      }

      avaliacaoElegibilidadeDto.setCondicoesAvaliadosMarcados(resultCondAvaliadas);
      // Not eligible: every ineligibility reason is marked instead. Example: two reasons and
      // elegivel false give two marked types; elegivel true ignores the reasons.
      for (TipoInelegivelDbEnum tipo : resultInelegev) {
          if (!isElegivel) {
              avaliacaoElegibilidadeDto.getConclusaoDestinoDto().getTiposMarcados().add(tipo);
          }
      }

      historicoAtendimentoPecForm.setAvaliacaoElegibilidadeDto(avaliacaoElegibilidadeDto);
    }

    /**
     * Splits earlier measurements into anthropometry and physical exam lists.
     * MedicaoDtoSelectionHelper decides, so one measurement may land in both lists or in neither.
     */
    private void processMedicoesAnteriores(
            final HistoricoAtendimentoPecForm historicoAtendimentoPecForm,
            final Date dataNascimento,
            final JPAQueryCommandExecutor executor) {
        final List<HistoricoMedicoesAnterioresDto> medicoesAnteriores =
                executor.executeQuery(
                new HistoricoMedicoesAnterioresDtoQueryCommand(),
                historicoAtendimentoPecForm.getAtendimentoProfissionalId());

        final List<HistoricoMedicoesAnterioresDto> antropometria = new ArrayList<>();
        final List<HistoricoMedicoesAnterioresDto> exameFisico = new ArrayList<>();

        for (final HistoricoMedicoesAnterioresDto medicaoAnterior : medicoesAnteriores) {
            // The birth date is copied into each DTO before it is classified.
            medicaoAnterior.setDataNascimento(dataNascimento);

            // The two checks are independent, so a measurement can be added to both lists.
            if (MedicaoDtoSelectionHelper.isAntropometria(medicaoAnterior)) {
                antropometria.add(medicaoAnterior);
            }

            if (MedicaoDtoSelectionHelper.isExameFisico(medicaoAnterior)) {
                exameFisico.add(medicaoAnterior);
            }
        }

        // The same registros object also receives the vaccination list in
        // processAcompanhamentoVacinacao.
        final HistoricoRegistrosAnterioresDto registros = historicoAtendimentoPecForm.getRegistrosAnteriores();
        registros.setMedicoesAnterioresAntropometriaList(antropometria);
        registros.setMedicoesAnterioresExameFisicoList(exameFisico);
    }

    /**
     * Earlier vaccination follow-up records of the attendance.
     */
    private void processAcompanhamentoVacinacao(
      final HistoricoAtendimentoPecForm historicoRowItem,
      final JPAQueryCommandExecutor executor) {
        // The result is stored without any filtering.
        final List<HistoricoAcompanhamentoVacinacaoImpressaoDto> registros =
                executor.executeQuery(
                   new HistoricoRegistrosAnterioresDtoQueryCommand(),
                   historicoRowItem.getAtendimentoProfissionalId()
                );

        historicoRowItem.getRegistrosAnteriores()
                        .setRegistroAnterioresVacinacaoList(registros);
    }

    /**
     * Chooses the principal measurement and the physical exam measurement. Example: rows [A with
     * nothing, B with DUM, C with the exam filled] give principal B and exam C; rows [A, B] with
     * neither give principal A and exam B. With no rows, one blank measurement fills all three
     * fields.
     */
    private void processMedicao(
        final HistoricoAtendimentoPecForm historicoAtendimentoPecForm,
        final Long idAtendimentoProfissional,
        final JPAQueryCommandExecutor executor) {
        final List<HistoricoMedicaoDto> medicoes = executor
            .executeQuery(
                new HistoricoMedicaoDtoQueryCommand(),
                idAtendimentoProfissional
            );

        // A null result and an empty result are handled alike.
        if (medicoes != null && !medicoes.isEmpty()) {
            //DUM, Altura Uterina ou Batimento Cardiaco Fetal
            for (final HistoricoMedicaoDto medicao : medicoes) {
                // A row counts as principal when it has a DUM, a uterine height or a first fetal
                // heartbeat; the loop stops at the first such row.
                final boolean isMedicaoPrincipal = medicao.getDum() != null
                    || medicao.getValorAlturaUterina() != null
                    || medicao.getValorBatimentoCardiacoFetal() != null;

                if (isMedicaoPrincipal) {
                    historicoAtendimentoPecForm.setMedicao(medicao);
                    break;
                }
            }

            // Falls back to the first row when no row carries those values.
            if (historicoAtendimentoPecForm.getMedicao() == null) {
                historicoAtendimentoPecForm.setMedicao(medicoes.get(0));
            }

            //Medicao do Exame Fisico (primeira com exame fisico preenchido, senao a ultima)
            final HistoricoMedicaoDto medicaoExameFisico = medicoes
                .stream()
                .filter(m -> Boolean.TRUE.equals(m.getExameFisicoPreenchido()))
                .findFirst()
                .orElse(medicoes.get(medicoes.size() - 1));

            // First row with the exam filled, else the last row.
            historicoAtendimentoPecForm.setMedicaoExameFisico(medicaoExameFisico);

            // The full list is stored too, in query order.
            historicoAtendimentoPecForm.setMedicoes(medicoes);
            return;
        }

        // One blank instance is shared by all three fields.
        HistoricoMedicaoDto medicao = new HistoricoMedicaoDto();
        historicoAtendimentoPecForm.setMedicao(medicao);
        historicoAtendimentoPecForm.setMedicoes(new ArrayList<>(Collections.singletonList(medicao)));
        historicoAtendimentoPecForm.setMedicaoExameFisico(medicao);
    }

    /**
     * Decides whether the DUM field shows: never for types outside TIPOS_ATENDIMENTO_COM_DUM; for
     * types in it, always when a DUM is recorded; otherwise only for a female or indeterminate
     * citizen, or any citizen with a gender id, whose age at the attendance reaches
     * DatatypeConstants.IDADE_MINIMA_GESTANTE.
     */
    boolean mostrarDum(
        final HistoricoTipoAtendimentoOrigemEnum tipoApresentacao,
        final HistoricoDetalhesAtendimentoDto detalhesDto,
        final HistoricoMedicaoDto medicaoDto) {

        // Type check first, so a recorded DUM on another type stays hidden.
        if (!TIPOS_ATENDIMENTO_COM_DUM.contains(tipoApresentacao)) {
            return false;
        }

        // A recorded DUM shows regardless of sex or age.
        if (medicaoDto.getDum() != null) {
            return true;
        }

        // Sex and gender id come from the header row's details.
        final Sexo sexo = detalhesDto.getSexoCidadao();

        // A gender id qualifies any sex. Example: male with no gender id gives false without an
        // age check.
        final boolean cidadaoInformaDum = Sexo.FEMININO == sexo
                || Sexo.INDETERMINADO == sexo
                || detalhesDto.getIdGeneroCidadao() != null;

        // A missing birth date or attendance time gives false.
        if (cidadaoInformaDum
                && detalhesDto.getDataNascimentoCidadao() != null
                && detalhesDto.getDataHorario() != null) {

            // Age in whole years compared with the minimum age constant.
            return EsusDataUtil.calcularAnosEntreDatas(
                    detalhesDto.getDataNascimentoCidadao(),
                    detalhesDto.getDataHorario()) >= DatatypeConstants.IDADE_MINIMA_GESTANTE;
        }

        return false;
    }

    /**
     * Sets whether the attendance was under observation and, if it was, loads its care plans in
     * date order.
     */
    private void processAtendimentoObservacao(HistoricoAtendimentoPecForm historicoRowItem,
                                              Long idAtendimentoProfissional
    ) {
        // Existence only; the result decides whether plans are loaded.
        Boolean ficouEmObservacao = QueryDslUtils.wrap(
            dao.queryFactory()
               .from(QAtendProfissionalObservacao.atendProfissionalObservacao)
               .where(QAtendProfissionalObservacao
                      .atendProfissionalObservacao
                      .atendimentoProfissional()
                      .id
                      .eq(idAtendimentoProfissional))
        ).exists();

        historicoRowItem.setFicouEmObservacao(ficouEmObservacao);

        // Stays empty when there was no observation.
        List<HistoricoAtendimentoObservacaoPlanoCuidadoDto> planosDeCuidado = new ArrayList<>();
        // Boolean.TRUE.equals tolerates a null result.
        if (Boolean.TRUE.equals(ficouEmObservacao)) {
            List<Tuple> result = dao.queryFactory()
                .from(QAtendObservacaoPlanoCuidado.atendObservacaoPlanoCuidado)
                .where(QAtendObservacaoPlanoCuidado.atendObservacaoPlanoCuidado
                         .atendProfissionalObservacao()
                         .atendimentoProfissional()
                         .id
                         .eq(idAtendimentoProfissional))
                .orderBy(QAtendObservacaoPlanoCuidado.atendObservacaoPlanoCuidado.dataDescricao.asc())
                .select(
                    QAtendObservacaoPlanoCuidado.atendObservacaoPlanoCuidado.descricao,
                    QAtendObservacaoPlanoCuidado.atendObservacaoPlanoCuidado.dataDescricao
                )
                .fetch();


            // One DTO per plan, with its description and date.
            for (Tuple item : result) {
                planosDeCuidado.add(new HistoricoAtendimentoObservacaoPlanoCuidadoDto(
                    item.get(QAtendObservacaoPlanoCuidado.atendObservacaoPlanoCuidado.descricao),
                    item.get(QAtendObservacaoPlanoCuidado.atendObservacaoPlanoCuidado.dataDescricao)
                ));
            }
        }

        // Always set, empty or not.
        historicoRowItem.setPlanosDeCuidado(planosDeCuidado);
    }

    /**
     * True when the CBO code starts with any of the three prefixes; it expects a non-null code.
     */
    private Boolean verificarCboMedico(String codigoCbo) {
        return codigoCbo.startsWith("2251") || codigoCbo.startsWith("2252") || codigoCbo.startsWith("2253");
    }

    /**
     * Single-prefix check, used with the one above to grant CID-10 permission.
     */
    private Boolean verificarCboMedicoOdontologico(String codigoCbo) {
        return codigoCbo.startsWith("2232");
    }

    /**
     * Decides whether the food consumption marker shows and, when answers exist, turns them into
     * one HTML line: each question in bold followed by its options joined by commas, questions
     * separated by a pipe. Example: question Q? with A and B, then R with C, gives <b>Q?</b> A, B
     * | <b>R:</b> C.
     */
    private void processMarcadorConsumoAlimentar(HistoricoAtendimentoPecForm historicoAtendimentoPecForm) {

        // Without an attendance id nothing is set, not even the display flag.
        if(historicoAtendimentoPecForm.getAtendimentoProfissionalId() == null) {
            return;
        }

        // The stored type id is turned into the enum that the set membership test uses.
        TipoAtendimentoProfissionalEnum tipoAtendimento = TipoAtendimentoProfissionalEnum.getById(historicoAtendimentoPecForm.getTipoAtendimentoProfissionalId());
        Long tipo = historicoAtendimentoPecForm.getTipoUnidadeSaudeCoMs();
        String subtipo = historicoAtendimentoPecForm.getSubtipoUnidadeSaudeCoMs();

        // Both conditions are needed: a listed type and a unit that is not CEO.
        historicoAtendimentoPecForm.setMostrarMarcadorConsumoAlimentar(TIPOS_ATENDIMENTO_CONSUMO_ALIMENTAR.contains(tipoAtendimento) &&
                                EstabelecimentoSaudeEnum.getTipoEstabelecimento(tipo, subtipo) != TipoEstabelecimentoEnum.CEO);

        // Stops when the marker is hidden, leaving the text unset.
        if(Boolean.FALSE.equals(historicoAtendimentoPecForm.getMostrarMarcadorConsumoAlimentar())) {
            return;
        }

        // A shown marker with no id keeps the text unset.
        if(historicoAtendimentoPecForm.getMarcadorConsumoAlimentarId() == null) {
            return;
        }

        // LinkedHashMap keeps questions in the order they first appear in the rows; no order by is
        // applied, so that is the database's row order.
        Map<PerguntasQuestionarioDbEnum, List<OpcaoTipoPerguntaDbEnum>> respostasMap = dao.queryFactory()
                .from(marcadorConsumoAlimentar)
                .join(QRespostaMarcadorConsumoAlimentar.respostaMarcadorConsumoAlimentar)
                .on(marcadorConsumoAlimentar.id.eq(QRespostaMarcadorConsumoAlimentar.respostaMarcadorConsumoAlimentar.marcadorConsumoAlimentar().id))
                .join(QRlRespostaMcaOpcaoMca.rlRespostaMcaOpcaoMca)
                .on(QRlRespostaMcaOpcaoMca.rlRespostaMcaOpcaoMca.respostaMarcadorConsumoAlimentar().id.eq(QRespostaMarcadorConsumoAlimentar.respostaMarcadorConsumoAlimentar.id))
                .where(marcadorConsumoAlimentar.id.eq(historicoAtendimentoPecForm.getMarcadorConsumoAlimentarId()))
                .select(
                    QRespostaMarcadorConsumoAlimentar.respostaMarcadorConsumoAlimentar.pergunta().id,
                    QRlRespostaMcaOpcaoMca.rlRespostaMcaOpcaoMca.opcao().id
                )
                .fetch()
                .stream()
                .collect(
                    Collectors.groupingBy(
                        tuple -> PerguntasQuestionarioDbEnum.getEnumById(tuple.get(QRespostaMarcadorConsumoAlimentar.respostaMarcadorConsumoAlimentar.pergunta().id)),
                        LinkedHashMap::new,
                        Collectors.mapping(
                            tuple -> OpcaoTipoPerguntaDbEnum.getEnumById(tuple.get(QRlRespostaMcaOpcaoMca.rlRespostaMcaOpcaoMca.opcao().id)),
                            Collectors.toList()
                        )
                    )
                );

        // No answers leaves the text unset.
        if(respostasMap.isEmpty()) {
            return;
        }

        // The pipe separator is added only between questions, never after the last.
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<PerguntasQuestionarioDbEnum, List<OpcaoTipoPerguntaDbEnum>>> iterator = respostasMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<PerguntasQuestionarioDbEnum, List<OpcaoTipoPerguntaDbEnum>> entry = iterator.next();
            String pergunta = entry.getKey().getDescricao();

            // A colon is appended unless the description already ends with a question mark.
            if (!pergunta.endsWith("?")) {
                pergunta += ":";
            }

            // Options of one question joined by comma and space, in row order.
            String respostas = entry.getValue().stream()
                    .map(OpcaoTipoPerguntaDbEnum::getDescricao)
                    .collect(Collectors.joining(", "));

            // Question in bold, then its options.
            sb.append(String.format("<b>%s</b> %s", pergunta, respostas));

            // A separator only when another question follows.
            if (iterator.hasNext()) {
                sb.append(" | ");
            }
        }

        final String marcadorConsumoAlimentarAsText = sb.toString();

        // Guards against storing an empty text.
        if(marcadorConsumoAlimentarAsText.isEmpty()) {
            return;
        }

        historicoAtendimentoPecForm.setMarcadorConsumoAlimentar(marcadorConsumoAlimentarAsText);
    }

    /**
     * Builds the M-CHAT print DTO from rows of applications joined with their others text and
     * chosen option. Rows of the RF variant go to processarRf and the rest to processarR; the RF
     * totals are computed after all rows are read.
     */
    private void processMChat(HistoricoAtendimentoPecForm historicoAtendimentoPecForm, Date dataNascimento, Date dataAtendimento) {
        Long atendProfId = historicoAtendimentoPecForm.getAtendimentoProfissionalId();

        ImpressaoMChatDto impressaoMChatDto = new ImpressaoMChatDto();
        // Initialized here so processarR can append to it.
        impressaoMChatDto.setListaMChatAplicacao(new ArrayList<>());

        // Both joins to others and options are left joins, so an application with neither still
        // returns one row; rows are in application id order.
        List<Tuple> tuples = dao.queryFactory()
                .from(mchat)
                .join(QMchatAplicacao.mchatAplicacao).on(QMchatAplicacao.mchatAplicacao.mChat().id.eq(mchat.id))
                .leftJoin(QMchatPerguntaOutros.mchatPerguntaOutros).on(QMchatPerguntaOutros.mchatPerguntaOutros.mchatAplicacao().id.eq(QMchatAplicacao.mchatAplicacao.id))
                .leftJoin(QMchatPerguntaOpcoes.mchatPerguntaOpcoes).on(QMchatPerguntaOpcoes.mchatPerguntaOpcoes.mchatAplicacao().id.eq(QMchatAplicacao.mchatAplicacao.id))
                .where(mchat.atendimentoProfissional().id.eq(atendProfId))
                .orderBy(QMchatAplicacao.mchatAplicacao.id.asc())
                .select(
                        mchat.pontuacao,
                        mchat.isMchatRf,
                        QMchatAplicacao.mchatAplicacao,
                        QMchatPerguntaOutros.mchatPerguntaOutros.descricao,
                        QMchatPerguntaOpcoes.mchatPerguntaOpcoes
                ).fetch();

        // RF inputs are collected here, one per RF row.
        final List<MChatRfPerguntaRespostaInput> aplicacoesRf = new ArrayList<>();

        // Each row is routed by its own RF flag.
        tuples.forEach(tuple -> {
            Boolean isRf = tuple.get(mchat.isMchatRf);

            if (Boolean.TRUE.equals(isRf)) {
                processarRf(tuple, impressaoMChatDto, aplicacoesRf);
            } else {
                processarR(tuple, impressaoMChatDto);
            }
        });

        // The answered count is the number of distinct question categories among RF inputs, not
        // the number of rows; passed is that count minus failed. Example: 20 categories with 3
        // failed give 17 passed, and the risk comes from MChatRiscoEnum.getRiscoRf(3).
        if (!aplicacoesRf.isEmpty()) {
            int totalCategorias = (int) aplicacoesRf.stream().map(aplicacao -> aplicacao.getPergunta().getCategoria()).distinct().count();
            // A null failed count is treated as 0.
            int perguntasFalhou = Optional.ofNullable(impressaoMChatDto.getTotalPerguntasFalhou()).orElse(0);

            // The RF totals and list are set only when RF rows exist.
            impressaoMChatDto.setTotalPerguntasRespondidas(totalCategorias);
            impressaoMChatDto.setTotalPerguntasPassou(totalCategorias - perguntasFalhou);
            impressaoMChatDto.setResultadoSeguimento(MChatRiscoEnum.getRiscoRf(perguntasFalhou));
            impressaoMChatDto.setListaMChatRfAplicacao(aplicacoesRf);
        }

        // The footer carries the attendance date and the citizen DTO carries the birth date.
        CidadaoReportDto cidadaoReportDto = new CidadaoReportDto();
        ImpressaoMChatFooterDto impressaoMChatFooterDto = new ImpressaoMChatFooterDto();
        impressaoMChatFooterDto.setDataAtendimento(dataAtendimento);

        cidadaoReportDto.setDataNascimento(dataNascimento);

        impressaoMChatDto.setImpressaoMChatFooterDto(impressaoMChatFooterDto);
        impressaoMChatDto.setCidadao(cidadaoReportDto);

        // Stored even with no rows, with an empty application list.
        historicoAtendimentoPecForm.setMchatDto(impressaoMChatDto);
    }

    /**
     * Score and risk come from the first row only; after that each row adds its application, so an
     * application joined with several option or others rows appears once per row.
     */
    private void processarR(Tuple tuple, ImpressaoMChatDto dto) {
        // Only the first row sets score and risk.
        if (dto.getResultado() == null) {
            dto.setResultado(tuple.get(mchat.pontuacao));
            dto.setRisco(MChatRiscoEnum.getRisco(dto.getResultado()));
        }

        // A null application is skipped.
        MchatAplicacao aplicacao = tuple.get(QMchatAplicacao.mchatAplicacao);
        if (aplicacao != null && dto.getListaMChatAplicacao() != null) {
            dto.getListaMChatAplicacao().add(aplicacao);
        }
    }

    /**
     * In the RF variant the score is stored as the failed count, set from the first row only. Each
     * row with an application adds one input carrying the question, the passed flag, the option
     * enum and the others text.
     */
    private void processarRf(Tuple tuple, ImpressaoMChatDto dto, List<MChatRfPerguntaRespostaInput> aplicacoesRf) {
        // Only the first RF row sets the failed count.
        if (dto.getTotalPerguntasFalhou() == null) {
            dto.setTotalPerguntasFalhou(tuple.get(mchat.pontuacao));
        }

        // Rows without an application add nothing.
        MchatAplicacao aplicacao = tuple.get(QMchatAplicacao.mchatAplicacao);
        if (aplicacao != null) {
            MchatPerguntaOpcoes opcao = tuple.get(QMchatPerguntaOpcoes.mchatPerguntaOpcoes);
            String dsOutros = tuple.get(QMchatPerguntaOutros.mchatPerguntaOutros.descricao);

            // A missing option gives a null enum in the input.
            MChatRfPerguntaRespostaInput input = new MChatRfPerguntaRespostaInput(
                    aplicacao.getPergunta(),
                    aplicacao.getStPassou(),
                    opcao != null ? opcao.getMChatPerguntaOpcaoEnum() : null,
                    dsOutros
            );

            aplicacoesRf.add(input);
        }
    }

    /**
     * Loads the retification history through the SQL executor, keyed by the attendance uuid.
     */
    private List<HistoricoAtendimentoRetificacaoDto> processRetificacoes(String uuidAtendimentoProfissional, HistoricoTipoAtendimentoOrigemEnum tipoAtendimento) {
        boolean retificacaoEnabled = flags.isEnabled(FlagPath.PILOTO_RETIFICACAO_ATENDIMENTO_PROCEDIMENTOS)
                || flags.isEnabled(FlagPath.RETIFICACAO_ATENDIMENTO_VACINACAO);

        // Either flag is enough, but the type must be in TIPOS_ATENDIMENTO_RETIFICAVEIS.
        if (retificacaoEnabled && TIPOS_ATENDIMENTO_RETIFICAVEIS.contains(tipoAtendimento)) {
            return new SqlQueryCommandExecutor(sqlContext).executeQuery(new HistoricoRetificacaoQueryCommand(), uuidAtendimentoProfissional);
        }

        // null, not an empty list, when retification does not apply.
        return null;
    }

    /**
     * Errata and complementary notes of the attendance, stored unchanged.
     */
    private void processErratasNotasComplementares(
            final HistoricoAtendimentoPecForm historicoRowItem,
            final JPAQueryCommandExecutor executor) {

        // Keyed by the attendance id read from the form.
        final List<HistoricoErrataNotaComplementarDto> registros = executor.executeQuery(
                new HistoricoErratasNotasComplementaresDtoQueryCommand(),
                historicoRowItem.getAtendimentoProfissionalId()
        );

        historicoRowItem.setErratasNotasComplementares(registros);
    }

    /**
     * Loads the regulation requests, attaches their items through one batched query grouped by
     * request id, then splits the requests by type into exam, laboratory and consultation lists.
     */
    void processSolicitacoesEsusRegulacao(HistoricoAtendimentoPecForm form, Long idAtendimentoProfissional,
                                          JPAQueryCommandExecutor executor) {
        List<HistoricoSolicitacaoEsusRegDto> solicitacoes = executor.executeQuery(
                new HistoricoSolicitacaoEsusRegDtoQueryCommand(), idAtendimentoProfissional);

        // With no requests it returns before any list is set.
        if (solicitacoes.isEmpty()) {
            return;
        }

        // Request ids for the batched item query.
        List<Long> solicitacaoIds = solicitacoes.stream().map(HistoricoSolicitacaoEsusRegDto::getId).toList();
        // Items are grouped by their request id; the same DTO class represents both requests and
        // items.
        Map<Long, List<HistoricoSolicitacaoEsusRegDto>> itensPorSolicitacao = executor.executeQuery(
                        new HistoricoSolicitacaoItemEsusRegDtoQueryCommand(), solicitacaoIds).stream()
                .collect(Collectors.groupingBy(HistoricoSolicitacaoEsusRegDto::getSolicitacaoId));

        // Items are appended to each request's own list; a request without items gets nothing
        // added.
        solicitacoes.forEach(solicitacao ->
                solicitacao.getItens().addAll(itensPorSolicitacao.getOrDefault(solicitacao.getId(), List.of())));

        // Grouped by request type; types other than the three below are not stored.
        Map<TipoSolicitacaoEsusRegEnum, List<HistoricoSolicitacaoEsusRegDto>> solicitacoesPorTipo =
                solicitacoes.stream().collect(Collectors.groupingBy(HistoricoSolicitacaoEsusRegDto::getTipo));

        // An empty List.of() stands in for a type with no requests.
        form.setSolicitacoesExamesEsusRegList(solicitacoesPorTipo.getOrDefault(TipoSolicitacaoEsusRegEnum.EXAME, List.of()));
        form.setSolicitacoesLaboratoriosEsusRegList(solicitacoesPorTipo.getOrDefault(TipoSolicitacaoEsusRegEnum.LABORATORIO, List.of()));
        form.setSolicitacoesConsultasEsusRegList(solicitacoesPorTipo.getOrDefault(TipoSolicitacaoEsusRegEnum.CONSULTA, List.of()));
    }

    /**
     * Loads plan entries with their CID-11 code and name through a metamodel Select; the inner
     * join drops entries without a CID-11.
     */
    private List<HistoricoEvolucaoSoapPlanoCid11Dto> getEvolucoesSoapPlanoCid11(Long atendimentoProfissionalId) {
        MHistoricoEvolucaoSoapPlanoCid11Dto itemMeta = MHistoricoEvolucaoSoapPlanoCid11Dto.meta;
        // The Select maps each column onto a DTO property.
        Select<HistoricoEvolucaoSoapPlanoCid11Dto> select = new Select<>(HistoricoEvolucaoSoapPlanoCid11Dto.class);
        select.as(QEvolucaoPlanoCid11.evolucaoPlanoCid11.nota, itemMeta.nota);
        select.as(QCid11.cid11.codigoCid11, itemMeta.cid11Codigo);
        select.as(QCid11.cid11.nomeCid11, itemMeta.cid11Descricao);

        // No order by is applied, so the order is the database's.
        return dao.queryFactory()
                .select(select)
                .from(QEvolucaoPlanoCid11.evolucaoPlanoCid11)
                .join(QEvolucaoPlanoCid11.evolucaoPlanoCid11.cid11(), QCid11.cid11)
                .where(QEvolucaoPlanoCid11.evolucaoPlanoCid11.atendimentoProfissional().id.eq(atendimentoProfissionalId))
                .fetch();
    }

    /**
     * Combines the CIAP and CID-11 plan entries into intervention and procedure rows.
     */
    private List<HistoricoIntervencaoProcedimentoDto> processIntervencoesProcedimentos(Long atendimentoProfissionalId) {
        List<HistoricoEvolucaoSoapPlanoCiapDto> evolucoesCiap = getEvolucoesSoapPlanoCiap(atendimentoProfissionalId);

        // CID-11 entries are loaded only while CID11_MTC is on; otherwise an empty list is passed.
        List<HistoricoEvolucaoSoapPlanoCid11Dto> evolucoesCid11 = flags.isEnabled(FlagPath.CID11_MTC)
                ? getEvolucoesSoapPlanoCid11(atendimentoProfissionalId)
                : Collections.emptyList();

        // The converter receives both lists and builds the final rows.
        return HistoricoIntervencaoProcedimentoConverter.convertEvolucoesToIntervencoesProcedimentos(evolucoesCiap, evolucoesCid11);
    }
}
