/*
 * Loads the detail view of one individual-care record for the history modal, picked by the
 * record's unique id and the citizen's CPF or CNS. The main query is built from select(), which
 * maps columns onto a HistoricoModalAtendimentoIndividualForm, and query(), which joins the fact
 * row to its dimension tables and filters it. process() then fills display fields on each form:
 * BMI, whether to show the DUM, and the enum lists behind the NASF, conduct and referral
 * checkboxes. execute() runs that query through SqlQueryCommandExecutor. When a row comes back, it
 * attaches the evaluated problems, evaluated exams and requested exams, each read by its own query
 * on the same record and citizen.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import br.gov.braretro.common.utils.EsusUtils;
import br.gov.braretro.common.validation.FieldValidator;
import br.gov.bradebex.esus.HistoricoModalAtendimentoIndividualForm;
import br.gov.bradebex.esus.MHistoricoModalAtendimentoIndividualForm;
import br.gov.bradebex.esus.cds.common.api.enums.atendimentoindividual.NasfDbEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.historico.utils.HistoricoOrderUtils;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;
import br.gov.bradebex.esus.pec.business.impl.converter.DateSqlToDateUtilSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.DoubleToStringSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.IntegerToBooleanSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.IntegerToStringSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TipoAleitamentoSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimAleitamento;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCbo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCiap;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCid;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimEquipe;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimLocalAtendimento;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimModalidadeAd;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProcedimento;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProfissional;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimRacionalidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTempo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtdIndProblemas;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtdIndProcedimentos;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAtendimentoIndividual;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.ProcedimentoRowItem;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * The annotation links this command to the CDS individual-care record type. The base class's input
 * and both result type parameters use the same form type because process() changes the fetched
 * forms in place and returns them.
 */
@HistoricoQueryCommand(
        searchPlace = 1,
        tipo = TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_INDIVIDUAL)
public class HistoricoModalAtendimentoIndividualFormQueryCommand
        extends PostProcessSqlDslQueryCommand<HistoricoDetailFormSeletor, HistoricoModalAtendimentoIndividualForm, HistoricoModalAtendimentoIndividualForm>
        implements HistoricoModalFormQueryCommand {

    /**
     * Used by the executor for the main query; each of the three detail methods also starts its
     * own query from it.
     */
    @Inject
    private SQLContext sqlContext;

    /**
     * Returns null when no fact row matches; otherwise returns the first form with three lists
     * attached. The declared return type is Object, so callers must check for null and cast.
     */
    @Override
    public Object execute(HistoricoDetailFormSeletor seletor) {
        // The executor receives this command itself as the query to run, together with the
        // seletor.
        List<HistoricoModalAtendimentoIndividualForm> resultList = new SqlQueryCommandExecutor(sqlContext).executeQuery(this, seletor);
        // All joins in query() are inner joins, so a fact row with any unmatched dimension key
        // also gives an empty list here and a null result.
        if (resultList.isEmpty()) {
            return null;
        }

        // The CPF-or-CNS choice is made once and passed to all three detail queries, so they all
        // filter on the same identifier column.
        final String cpfCnsCidadao = seletor.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
        // A value that fails the CPF check is treated as a CNS and matched against the nuCns
        // column instead of nuCpfCidadao.
        final boolean isCpf = FieldValidator.isValidCPF(cpfCnsCidadao);
        List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> finalListProblemaAvaliado = getAvaliacaoProblemaCondicaoDtos(seletor, isCpf, cpfCnsCidadao);
        List<HistoricoExameResultadoDto> finalListExameAvaliado = getHistoricoExameResultadoDtos(seletor, isCpf, cpfCnsCidadao);
        List<ProcedimentoRowItem> finalListExameSolicitado = getProcedimentoRowItems(seletor, isCpf, cpfCnsCidadao);
        // Only the first row is used; any further rows the joins might produce for the same record
        // are ignored.
        HistoricoModalAtendimentoIndividualForm result = resultList.get(0);
        result.setProblemasCondicoesAvaliadas(finalListProblemaAvaliado);
        result.setExamesAvaliados(finalListExameAvaliado);
        result.setExamesSolicitados(finalListExameSolicitado);

        return result;
    }

    /**
     * Reads the problems and conditions recorded for the record. Each problem fact row is joined
     * to its CIAP and CID dimension rows and becomes one DTO holding both names and codes. The
     * list is then sorted in memory with the HistoricoOrderUtils comparator. Returns an empty
     * list, never null, when nothing matches.
     */
    private List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> getAvaliacaoProblemaCondicaoDtos(HistoricoDetailFormSeletor seletor, final boolean isCpf, final String cpfCnsCidadao) {
        List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> finalListProblemaAvaliado = new ArrayList<>();
        final StringPath nuIdentificador = isCpf ? QTbFatAtdIndProblemas.tbFatAtdIndProblemas.nuCpfCidadao : QTbFatAtdIndProblemas.tbFatAtdIndProblemas.nuCns;
        // Both joins are inner, so a problem row whose CIAP or CID key has no dimension row is
        // left out of the list.
        List<Tuple> databaseListProblemaAvaliado = sqlContext.newQuery()
                .from(QTbFatAtdIndProblemas.tbFatAtdIndProblemas)
                .join(QTbDimCiap.tbDimCiap).on(QTbFatAtdIndProblemas.tbFatAtdIndProblemas.coDimCiap.eq(QTbDimCiap.tbDimCiap.coSeqDimCiap))
                .join(QTbDimCid.tbDimCid).on(QTbFatAtdIndProblemas.tbFatAtdIndProblemas.coDimCid.eq(QTbDimCid.tbDimCid.coSeqDimCid))
                .where(QTbFatAtdIndProblemas.tbFatAtdIndProblemas.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()))
                .where(nuIdentificador.eq(cpfCnsCidadao))
                .select(QTbDimCid.tbDimCid.noCid, QTbDimCid.tbDimCid.nuCid, QTbDimCiap.tbDimCiap.noCiap, QTbDimCiap.tbDimCiap.nuCiap)
                .fetch();
        for (Tuple tupla : databaseListProblemaAvaliado) {
            String nomeCiap = tupla.get(QTbDimCiap.tbDimCiap.noCiap);
            String codigoCiap = tupla.get(QTbDimCiap.tbDimCiap.nuCiap);
            String nomeCid = tupla.get(QTbDimCid.tbDimCid.noCid);
            String codigoCid = tupla.get(QTbDimCid.tbDimCid.nuCid);

            HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto problemasCondicoesDto = new HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto(nomeCiap, codigoCiap, nomeCid, codigoCid);
            finalListProblemaAvaliado.add(problemasCondicoesDto);
        }
        // The query has no ORDER BY, so list order comes only from this sort.
        Collections.sort(finalListProblemaAvaliado, HistoricoOrderUtils.getComparatorToHistoricoEvolucaoSoapAvaliacaoCiapCidDto());
        return finalListProblemaAvaliado;
    }

    /**
     * Reads the exams evaluated in the record, linking procedures through
     * coDimProcedimentoAvaliado. The list is ordered by procedure description in SQL, so no sort
     * follows. Returns an empty list when nothing matches.
     */
    private List<HistoricoExameResultadoDto> getHistoricoExameResultadoDtos(final HistoricoDetailFormSeletor seletor, final boolean isCpf, final String cpfCnsCidadao) {
        List<HistoricoExameResultadoDto> finalListExameAvaliado = new ArrayList<>();
        final StringPath nuIdentificador = isCpf ? QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.nuCpfCidadao : QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.nuCns;
        // Rows whose procedure dimension key equals this value (1) are dropped by the ne filter
        // below.
        final long procedimentoNaoInformado = 1L;
        List<Tuple> databaseListExameAvaliado = sqlContext.newQuery()
                .from(QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos)
                .join(QTbDimProcedimento.tbDimProcedimento)
                .on(QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.coDimProcedimentoAvaliado.eq(QTbDimProcedimento.tbDimProcedimento.coSeqDimProcedimento))
                .where(QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()))
                .where(nuIdentificador.eq(cpfCnsCidadao))
                .where(QTbDimProcedimento.tbDimProcedimento.coSeqDimProcedimento.ne(procedimentoNaoInformado))
                .orderBy(QTbDimProcedimento.tbDimProcedimento.dsProced.asc())
                .select(QTbDimProcedimento.tbDimProcedimento.dsProced, QTbDimProcedimento.tbDimProcedimento.coProced)
                .fetch();
        // Each tuple holds only the description and the procedure code, in that order in the DTO
        // constructor.
        for (Tuple tupla : databaseListExameAvaliado) {
            String nomeExameAvaliado = tupla.get(QTbDimProcedimento.tbDimProcedimento.dsProced);
            String codigoExameAvaliado = tupla.get(QTbDimProcedimento.tbDimProcedimento.coProced);
            HistoricoExameResultadoDto exameAvaliado = new HistoricoExameResultadoDto(nomeExameAvaliado, codigoExameAvaliado);
            finalListExameAvaliado.add(exameAvaliado);
        }
        return finalListExameAvaliado;
    }

    /**
     * Works like getHistoricoExameResultadoDtos but joins through coDimProcedimentoSolicitado, and
     * it also keeps the procedure's surrogate key as the row item's id. A single procedure fact
     * row can appear in both exam lists when both of its procedure columns are set.
     */
    private List<ProcedimentoRowItem> getProcedimentoRowItems(final HistoricoDetailFormSeletor seletor, final boolean isCpf, final String cpfCnsCidadao) {
        List<ProcedimentoRowItem> finalListExameSolicitado = new ArrayList<>();

        final StringPath nuIdentificador = isCpf ? QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.nuCpfCidadao : QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.nuCns;
        // The same key 1 is excluded here as in the evaluated-exam query.
        final long procedimentoNaoInformado = 1L;
        List<Tuple> databaseListExameSolicitado = sqlContext.newQuery()
                .from(QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos)
                .join(QTbDimProcedimento.tbDimProcedimento)
                .on(QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.coDimProcedimentoSolicitado.eq(QTbDimProcedimento.tbDimProcedimento.coSeqDimProcedimento))
                .where(QTbFatAtdIndProcedimentos.tbFatAtdIndProcedimentos.nuUuidFicha.eq(seletor.getCabecalhoRowItem().getCoUnicoRegistro()))
                .where(nuIdentificador.eq(cpfCnsCidadao))
                .where(QTbDimProcedimento.tbDimProcedimento.coSeqDimProcedimento.ne(procedimentoNaoInformado))
                .orderBy(QTbDimProcedimento.tbDimProcedimento.dsProced.asc())
                .select(QTbDimProcedimento.tbDimProcedimento.coSeqDimProcedimento, QTbDimProcedimento.tbDimProcedimento.dsProced, QTbDimProcedimento.tbDimProcedimento.coProced)
                .fetch();
        for (Tuple tupla : databaseListExameSolicitado) {
            Long idExameSolicitado = tupla.get(QTbDimProcedimento.tbDimProcedimento.coSeqDimProcedimento);
            String nomeExameSolicitado = tupla.get(QTbDimProcedimento.tbDimProcedimento.dsProced);
            String codigoExameSolicitado = tupla.get(QTbDimProcedimento.tbDimProcedimento.coProced);

            // Argument order is id, description, then code.
            ProcedimentoRowItem exameSolicitado = new ProcedimentoRowItem(idExameSolicitado, nomeExameSolicitado, codigoExameSolicitado);
            finalListExameSolicitado.add(exameSolicitado);
        }
        return finalListExameSolicitado;
    }

    /**
     * Maps each selected column to a path in the form. Most values are copied as they are.
     * Converters change the type where the form field differs: doubles become strings, integer
     * flags become booleans, the SQL date becomes java.util.Date, integer counts become strings,
     * and the breastfeeding description goes through TipoAleitamentoSelectionConverter.
     */
    @Override
    public Select<HistoricoModalAtendimentoIndividualForm> select() {
        MHistoricoModalAtendimentoIndividualForm metaForm = MHistoricoModalAtendimentoIndividualForm.meta;
        Select<HistoricoModalAtendimentoIndividualForm> select = select(HistoricoModalAtendimentoIndividualForm.class);
        // The professional, occupation (CBO), team and health-unit values come from the dimensions
        // that query() joins through the columns ending in 2. They fill
        // atendimentoCompartilhadoDto.
        select.as(QTbDimProfissional.tbDimProfissional.noProfissional, metaForm.atendimentoCompartilhadoDto().nomeProfissional);
        select.as(QTbDimProfissional.tbDimProfissional.nuCns, metaForm.atendimentoCompartilhadoDto().cnsProfissional);
        select.as(QTbDimProfissional.tbDimProfissional.coSeqDimProfissional, metaForm.atendimentoCompartilhadoDto().idProfissional);
        select.as(QTbDimCbo.tbDimCbo.noCbo, metaForm.atendimentoCompartilhadoDto().nomeEspecialidade);
        select.as(QTbDimCbo.tbDimCbo.coSeqDimCbo, metaForm.atendimentoCompartilhadoDto().idCbo);
        select.as(QTbDimEquipe.tbDimEquipe.nuIne, metaForm.atendimentoCompartilhadoDto().ineEquipe);
        select.as(QTbDimEquipe.tbDimEquipe.noEquipe, metaForm.atendimentoCompartilhadoDto().nomeEquipe);
        select.as(QTbDimEquipe.tbDimEquipe.coSeqDimEquipe, metaForm.atendimentoCompartilhadoDto().idEquipe);
        select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.noUnidadeSaude, metaForm.atendimentoCompartilhadoDto().nomeUnidadeSaude);
        select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.nuCnes, metaForm.atendimentoCompartilhadoDto().cnes);
        select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.coSeqDimUnidadeSaude, metaForm.atendimentoCompartilhadoDto().idUnidadeSaude);

        // Local de atendimento
        select.as(QTbDimLocalAtendimento.tbDimLocalAtendimento.dsLocalAtendimento, metaForm.localDto().atendimento);
        // Modalidade
        select.as(QTbDimModalidadeAd.tbDimModalidadeAd.coSeqDimModalidadeAd, metaForm.modalidadeAdDto().id);
        select.as(QTbDimModalidadeAd.tbDimModalidadeAd.dsModalidadeAd, metaForm.modalidadeAdDto().descricao);
        // Racionalidade
        select.as(QTbDimRacionalidadeSaude.tbDimRacionalidadeSaude.coSeqDimRacionalidadeSaude, metaForm.racionalidadeDTO().id);
        // The rationale name goes into picRacList; process() sets hasPicRac to true for every form
        // no matter what value arrives here.
        select.as(QTbDimRacionalidadeSaude.tbDimRacionalidadeSaude.noRacionalidadeSaude, metaForm.racionalidadeDTO().picRacList);
        // Medicao
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuPerimetroCefalico, metaForm.medicaoDto().perimetroCefalico,
                new DoubleToStringSelectionConverter());
        // Weight and height become strings here, and process() reads them back with
        // Double.parseDouble to compute BMI. This converter and that parse must stay compatible.
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuPeso, metaForm.medicaoDto().peso, new DoubleToStringSelectionConverter());
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuAltura, metaForm.medicaoDto().altura, new DoubleToStringSelectionConverter());
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stVacinacaoEmDia, metaForm.medicaoDto().vacinaEmDia,
                new IntegerToBooleanSelectionConverter());
        // The time dimension is joined through coDimTempoDum, so dtRegistro here holds the DUM
        // date, not the date of the care record.
        select.as(QTbDimTempo.tbDimTempo.dtRegistro, metaForm.medicaoDto().dum, new DateSqlToDateUtilSelectionConverter());
        // Pre - Natal - Medicao
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stGravidezPlanejada, metaForm.medicaoPreNatalDto().gravidezPlanejada,
                new IntegerToBooleanSelectionConverter());
        // Gestational weeks are copied with no converter, unlike the counts on the following
        // lines.
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuIdadeGestacionalSemanas, metaForm.medicaoPreNatalDto().igSemanas);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuGestasPrevias, metaForm.dadosGravidezDto().antecedentesGestacionaisDto().gestasPrevias,
                new IntegerToStringSelectionConverter());
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuPartos, metaForm.dadosGravidezDto().antecedentesGestacionaisDto().partos,
                new IntegerToStringSelectionConverter());
        // Aleitamento
        select.as(QTbDimAleitamento.tbDimAleitamento.dsAleitamento, metaForm.aleitamentoDto().aleitamento, new TipoAleitamentoSelectionConverter());
        // Ficou em Observação
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stFicouEmObservacao, metaForm.ficouEmObservacaoDto().ficouEmObservacao);
        // NASF-AP
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stNasf, metaForm.nasfPoloDto().nasf);
        // The NASF flags are copied as raw integers; process() treats only the value 1 as checked.
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stNasfAvaliacaoDiagnostico, metaForm.nasfPoloDto().avaliacaoDiagnostico);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stNasfProceClinTerapeutico, metaForm.nasfPoloDto().procedClinicosTerapeuticos);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stNasfPrescricaoTerapeutica, metaForm.nasfPoloDto().prescricaoTerapeutica);
        // Conduta
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stCondutaConsultaAgendada, metaForm.condutaDto().retornoConsultaAgendada);
        // The conduct flags are also raw integers, which process() turns into the conduct enum
        // list.
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stCondutaCuiddContiProgram, metaForm.condutaDto().retornoCuidadoContinuado);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stCondutaAgendamentoGrupos, metaForm.condutaDto().agendamentoParaGrupos);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stCondutaAgendamentoNasf, metaForm.condutaDto().agendamentoParaNasf);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stCondutaAltaEpisodio, metaForm.condutaDto().altaDoEpisodio);
        // Encaminhamento
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stEncaminhamentoInternoDia, metaForm.encaminhamentoDto().internoNoDia);
        // The referral flags are raw integers that process() turns into entries of
        // encaminhamentosConsulta.
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stEncaminhamentoServSpecial, metaForm.encaminhamentoDto().servicoEspecializado);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stEncaminhamentoCaps, metaForm.encaminhamentoDto().caps);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stEncaminhamentoInternHospi, metaForm.encaminhamentoDto().internacaoHospitalar);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stEncaminhamentoUrgencia, metaForm.encaminhamentoDto().urgencia);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stEncaminhamentoServicoAd, metaForm.encaminhamentoDto().servicoDeAtencaoDomiciliar);
        select.as(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.stEncaminhamentoIntersetoria, metaForm.encaminhamentoDto().intersetorial);
        return select;
    }

    /**
     * Builds the FROM, the joins and the WHERE of the main query. It reads the seletor through the
     * inherited filter field. All nine joins are inner, so a record missing any one of its
     * dimension rows produces no result.
     */
    @Override
    public void query(SQLQuery<HistoricoModalAtendimentoIndividualForm> query) {
        query.from(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual);
        // Join with MODALIDADE
        query.join(QTbDimModalidadeAd.tbDimModalidadeAd)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimModalidadeAd.eq(QTbDimModalidadeAd.tbDimModalidadeAd.coSeqDimModalidadeAd));
        // Join with LOCAL-ATENDIMENTO
        query.join(QTbDimLocalAtendimento.tbDimLocalAtendimento)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimLocalAtendimento.eq(QTbDimLocalAtendimento.tbDimLocalAtendimento.coSeqDimLocalAtendimento));
        // Join with RACIONALIDADE
        query.join(QTbDimRacionalidadeSaude.tbDimRacionalidadeSaude)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimRacionalidadeSaude.eq(QTbDimRacionalidadeSaude.tbDimRacionalidadeSaude.coSeqDimRacionalidadeSaude));
        // Join with TEMPO
        query.join(QTbDimTempo.tbDimTempo)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimTempoDum.eq(QTbDimTempo.tbDimTempo.coSeqDimTempo));
        // Join with ALEITAMENTO
        query.join(QTbDimAleitamento.tbDimAleitamento)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimAleitamento.eq(QTbDimAleitamento.tbDimAleitamento.coSeqDimAleitamento));

        // Join with PROFISSIONAL
        query.join(QTbDimProfissional.tbDimProfissional)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimProfissional2.eq(QTbDimProfissional.tbDimProfissional.coSeqDimProfissional));
        // Join with CBO
        query.join(QTbDimCbo.tbDimCbo)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimCbo2.eq(QTbDimCbo.tbDimCbo.coSeqDimCbo));
        // Join with EQUIPE
        query.join(QTbDimEquipe.tbDimEquipe)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimEquipe2.eq(QTbDimEquipe.tbDimEquipe.coSeqDimEquipe));
        // Join with UNIDADE-SAUDE
        query.join(QTbDimUnidadeSaude.tbDimUnidadeSaude)
                .on(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.coDimUnidadeSaude2.eq(QTbDimUnidadeSaude.tbDimUnidadeSaude.coSeqDimUnidadeSaude));

        // Limits the query to one record by its unique id, the same value the three detail queries
        // use.
        query.where(QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuUuidFicha.eq(filter.getCabecalhoRowItem().getCoUnicoRegistro()));

        // Filtra pelo CPF ou CNS do cidadão
        final String cpfCnsCidadao = filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
        // Repeats the CPF-or-CNS choice made in execute(). Both places use
        // FieldValidator.isValidCPF on the same value, so they pick the same column.
        final StringPath nuIdentificador = FieldValidator.isValidCPF(cpfCnsCidadao)
                ? QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuCpfCidadao
                : QTbFatAtendimentoIndividual.tbFatAtendimentoIndividual.nuCns;
        query.where(nuIdentificador.eq(cpfCnsCidadao));
    }

    /**
     * Fills the display-only fields of each form in place and returns the list it received.
     */
    @Override
    public List<HistoricoModalAtendimentoIndividualForm> process(List<HistoricoModalAtendimentoIndividualForm> result) {
        // hasPicRac and maiorDoisAnos are set to fixed values (true and false) for every form.
        for (HistoricoModalAtendimentoIndividualForm form : result) {
            // PICRAC
            form.getRacionalidadeDTO().setHasPicRac(true);
            // IMC
            if (form.getMedicaoDto().getAltura() != null && form.getMedicaoDto().getPeso() != null) {
                // BMI is computed only when both weight and height are present; if either is null,
                // imc stays as it was. When calculaIMC returns null, the field is set to null
                // rather than the text "null".
                Double imc = EsusUtils.calculaIMC(Double.parseDouble(form.getMedicaoDto().getPeso()), Double.parseDouble(form.getMedicaoDto().getAltura()));
                form.getMedicaoDto().setImc(imc == null ? null : imc.toString());
            }
            // Distancia dois anos
            form.getAleitamentoDto().setMaiorDoisAnos(false);
            // Mostra a DUM apenas se ela não estiver no futuro
            Date today = new Date();
            // The DUM is shown when today is not before it, so a DUM of today or earlier is shown.
            // For example, with a DUM of tomorrow, today.before(dum) is true, so mostrarDum
            // becomes false. The comparison includes the time of day because Date holds
            // milliseconds.
            form.getMedicaoDto().setMostrarDum(!today.before(form.getMedicaoDto().getDum()));
            // NASF_AP - marcar as opções de NASF_AP
            if (form.getNasfPoloDto().getAvaliacaoDiagnostico() == 1) {
                // Checked NASF options are appended to the list nasfPoloMarcados already holds.
                // The overall stNasf flag is not turned into an enum here.
                form.getNasfPoloMarcados().add(NasfDbEnum.AVALIACAO_DIAGNOSTICO);
            }
            if (form.getNasfPoloDto().getPrescricaoTerapeutica() == 1) {
                form.getNasfPoloMarcados().add(NasfDbEnum.PRESCRICAO_TERAPEUTICA);
            }
            if (form.getNasfPoloDto().getProcedClinicosTerapeuticos() == 1) {
                form.getNasfPoloMarcados().add(NasfDbEnum.PROCEDIMENTOS_CLINICOS_TERAPEUTICO);
            }
            // Conduta
            List<TipoEncaminhamentoIndividualDbEnum> condutaMarcados = new ArrayList<>();
            // The conduct list is built fresh and passed to a setter, unlike the referral list
            // below, which is appended through its getter. The order of these checks sets the
            // order of the list: groups, NASF, discharge, scheduled return, then continued care.
            if (form.getCondutaDto().getAgendamentoParaGrupos() == 1) {
                condutaMarcados.add(TipoEncaminhamentoIndividualDbEnum.AGENDAMENTO_PARA_GRUPOS);
            }
            if (form.getCondutaDto().getAgendamentoParaNasf() == 1) {
                condutaMarcados.add(TipoEncaminhamentoIndividualDbEnum.AGENDAMENTO_PARA_NASF);
            }
            if (form.getCondutaDto().getAltaDoEpisodio() == 1) {
                condutaMarcados.add(TipoEncaminhamentoIndividualDbEnum.ALTA_DO_EPISODIO);
            }
            if (form.getCondutaDto().getRetornoConsultaAgendada() == 1) {
                condutaMarcados.add(TipoEncaminhamentoIndividualDbEnum.RETORNO_PARA_CONSULTA_AGENDADA);
            }
            if (form.getCondutaDto().getRetornoCuidadoContinuado() == 1) {
                condutaMarcados.add(TipoEncaminhamentoIndividualDbEnum.RETORNO_PARA_CUIDADO_CONTINUADO_PROGRAMADO);
            }
            // The second argument is passed as false as it stands.
            form.getCondutaDto().setCondutaMedicaList(condutaMarcados, false);
            // Encaminhamento
            if (form.getEncaminhamentoDto().getInternoNoDia() == 1) {
                // Each checked referral is appended to the list returned by
                // getEncaminhamentosConsulta, so any entries already in it stay there.
                form.getEncaminhamentoDto().getEncaminhamentosConsulta().add(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_INTERNO_DO_DIA);
            }
            if (form.getEncaminhamentoDto().getIntersetorial() == 1) {
                form.getEncaminhamentoDto().getEncaminhamentosConsulta().add(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_INTERSETORIAL);
            }
            if (form.getEncaminhamentoDto().getCaps() == 1) {
                form.getEncaminhamentoDto().getEncaminhamentosConsulta().add(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_CAPS);
            }
            if (form.getEncaminhamentoDto().getInternacaoHospitalar() == 1) {
                form.getEncaminhamentoDto().getEncaminhamentosConsulta().add(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_INTERNACAO_HOSPITALAR);
            }
            if (form.getEncaminhamentoDto().getServicoDeAtencaoDomiciliar() == 1) {
                form.getEncaminhamentoDto().getEncaminhamentosConsulta().add(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_SERVICAO_ATENCAO_DOMICILIAR123);
            }
            if (form.getEncaminhamentoDto().getServicoEspecializado() == 1) {
                form.getEncaminhamentoDto().getEncaminhamentosConsulta().add(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_SERVICO_ESPECIALIZADO);
            }
            if (form.getEncaminhamentoDto().getUrgencia() == 1) {
                form.getEncaminhamentoDto().getEncaminhamentosConsulta().add(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_URGENCIA);
            }
        }


        // The same list instance is returned; every form in it has been changed in place.
        return result;
    }
}
