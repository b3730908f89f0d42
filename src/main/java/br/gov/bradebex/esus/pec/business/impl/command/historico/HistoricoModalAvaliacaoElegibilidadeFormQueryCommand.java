/*
 * Loads one eligibility-evaluation record, with its joined lookup data, into a
 * HistoricoModalAvaliacaoElegibilidadeForm for a history detail view. execute hands this command
 * to an SqlQueryCommandExecutor built on the injected SQLContext. select() maps columns onto form
 * paths, query() adds the joins and the filter, and process() turns the raw flag columns into
 * lists of marked items and an eligibility verdict. query() reads the inherited filter field
 * rather than a parameter, so that field must be set before the query is built.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import br.gov.braretro.common.validation.FieldValidator;
import br.gov.bradebex.esus.HistoricoModalAvaliacaoElegibilidadeForm;
import br.gov.bradebex.esus.MHistoricoModalAvaliacaoElegibilidadeForm;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.model.res.enums.TipoInelegivelDbEnum;
import br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar.CondicoesAvaliadasProcessHelper;
import br.gov.bradebex.esus.pec.business.impl.converter.AtencaoDomiciliarOrigemSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.CuidadorSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TipoElegivelSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCbo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCid;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCuidador;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimEquipe;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProcedenciaOrigem;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProfissional;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTipoElegibilidade;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatAvaliacaoElegibilidade;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.PostProcessSqlDslQueryCommand;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoConclusaoDestinoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.types.dsl.StringPath;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import javax.inject.Inject;

/**
 * Registered for the eligibility-evaluation record type with searchPlace 1, and exposed through
 * HistoricoModalFormQueryCommand so callers can run it without knowing the form type.
 */
@HistoricoQueryCommand(searchPlace = 1, tipo = TipoDadoTranspEnum.CDS_FICHA_AVALIACAO_ELEGIBILIDADE)
public class HistoricoModalAvaliacaoElegibilidadeFormQueryCommand
        extends PostProcessSqlDslQueryCommand<HistoricoDetailFormSeletor, HistoricoModalAvaliacaoElegibilidadeForm, HistoricoModalAvaliacaoElegibilidadeForm>
        implements HistoricoModalFormQueryCommand {

    /**
     * Injected rather than created here, so execute can only run once the container has filled it
     * in.
     */
    @Inject
    private SQLContext sqlContext;

    /**
     * The CID dimension table is joined three times, once for the principal code and once for each
     * secondary code. Each join needs its own named alias, or the three join conditions and column
     * mappings would all refer to one table instance.
     */
    private QTbDimCid cidPrincipal = new QTbDimCid("cidPrincipal");
    private QTbDimCid cidSecundarioUm = new QTbDimCid("cidSecundarioUm");
    private QTbDimCid cidSecundarioDois = new QTbDimCid("cidSecundarioDois");

    /**
     * Returns the first mapped form, or null when nothing matches, never a list, so callers must
     * check for null.
     */
    @Override
    public Object execute(HistoricoDetailFormSeletor seletor) {

        // A new executor is built on every call, bound to the shared SQL context; it drives
        // select, query and post-processing for this command.
        SqlQueryCommandExecutor executor = new SqlQueryCommandExecutor(sqlContext);
        List<HistoricoModalAvaliacaoElegibilidadeForm> resultList = executor.executeQuery(this, seletor);

        if (resultList.isEmpty()) {
            return null;
        }

        // Any rows after the first are dropped, so the result depends on the filter in query()
        // matching a single record.
        return resultList.get(0);
    }

    @Override
    public Select<HistoricoModalAvaliacaoElegibilidadeForm> select() {
        MHistoricoModalAvaliacaoElegibilidadeForm meta = MHistoricoModalAvaliacaoElegibilidadeForm.meta;
        Select<HistoricoModalAvaliacaoElegibilidadeForm> select = select(HistoricoModalAvaliacaoElegibilidadeForm.class);

        // The origin identifier is stored as a raw number and only becomes the form's origin value
        // through the converter.
        select.as(QTbDimProcedenciaOrigem.tbDimProcedenciaOrigem.nuIdentificador, meta.avaliacaoElegibilidadeDto().procedencia, new AtencaoDomiciliarOrigemSelectionConverter());

        // Each CID alias fills its own DTO slot with both description and code, keeping principal
        // and secondary diagnoses apart.
        select.as(cidPrincipal.noCid, meta.avaliacaoElegibilidadeDto().cids().problemaCondicaoDtoCidPrincipal().cid10Descricao);
        select.as(cidPrincipal.nuCid, meta.avaliacaoElegibilidadeDto().cids().problemaCondicaoDtoCidPrincipal().cid10Codigo);

        select.as(cidSecundarioUm.noCid, meta.avaliacaoElegibilidadeDto().cids().problemaCondicaoDtoCidSecundarioUm().cid10Descricao);
        select.as(cidSecundarioUm.nuCid, meta.avaliacaoElegibilidadeDto().cids().problemaCondicaoDtoCidSecundarioUm().cid10Codigo);

        select.as(cidSecundarioDois.noCid, meta.avaliacaoElegibilidadeDto().cids().problemaCondicaoDtoCidSecundarioDois().cid10Descricao);
        select.as(cidSecundarioDois.nuCid, meta.avaliacaoElegibilidadeDto().cids().problemaCondicaoDtoCidSecundarioDois().cid10Codigo);

        // These condition flags are copied unchanged into condicoesAvaliadas; process() later
        // reads them through CondicoesAvaliadasProcessHelper to build the list of marked
        // conditions.
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicAcamado, meta.condicoesAvaliadas().acamado);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicDomiciliado, meta.condicoesAvaliadas().domiciliado);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUlcerasFeridas, meta.condicoesAvaliadas().ulceras);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicAcompanhamNutricion, meta.condicoesAvaliadas().acompanhamentoNutricional);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoSondaNasogastri, meta.condicoesAvaliadas().sng);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoSondaNasoentera, meta.condicoesAvaliadas().sne);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoGastrostomia, meta.condicoesAvaliadas().gastrostomia);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoColostomia, meta.condicoesAvaliadas().colostomia);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoCistostomia, meta.condicoesAvaliadas().cistostomia);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoSondVesicDemor, meta.condicoesAvaliadas().svd);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicAcompPreOperatorio, meta.condicoesAvaliadas().preOperatorio);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicAcompPosOperatorio, meta.condicoesAvaliadas().posOperatorio);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicAdaptUsoOrtesProt, meta.condicoesAvaliadas().orteseProtese);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicReabilitaDomiciliar, meta.condicoesAvaliadas().reabilitacaoDomiciliar);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicCuiddPaliatOncolog, meta.condicoesAvaliadas().cuidadosOncologicos);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicCuiddPaliatNOncol, meta.condicoesAvaliadas().cuidadosNaoOncologicos);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicOxigenoterapiaDomic, meta.condicoesAvaliadas().oxigenoterapia);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoTraqueostomia, meta.condicoesAvaliadas().traqueostomia);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicUsoAspirViaAerea, meta.condicoesAvaliadas().aspiradorHigieneBronquica);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicSuportVentilCpap, meta.condicoesAvaliadas().cpap);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicSuportVentilBipap, meta.condicoesAvaliadas().bipap);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicDialisePeritonial, meta.condicoesAvaliadas().dialisePeritonial);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicParacentese, meta.condicoesAvaliadas().paracentese);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stCondicMedicacaoParenteral, meta.condicoesAvaliadas().parenteral);

        // The eligibility type comes from a left join, so this value is null when the record has
        // no type, and process() relies on that null to decide it is not eligible.
        select.as(QTbDimTipoElegibilidade.tbDimTipoElegibilidade.coSeqDimTipoElegibilidade, meta.avaliacaoElegibilidadeDto().conclusaoDestinoDto().tipoElegivelDbEnum, new TipoElegivelSelectionConverter());

        // The five ineligibility flags are also copied raw; process() counts a reason as marked
        // only when its value equals 1.
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stInelegivelInstabilClinica, meta.avaliacaoElegibilidadeDto().conclusaoDestinoDto().inelegivelDto().instabilidadeClinica);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stInelegivelNecessidPropede, meta.avaliacaoElegibilidadeDto().conclusaoDestinoDto().inelegivelDto().propedeuticaComplementar);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stInelegivelOutroMotivoCli, meta.avaliacaoElegibilidadeDto().conclusaoDestinoDto().inelegivelDto().outroMotivo);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stInelegivelAusenciaCuidad, meta.avaliacaoElegibilidadeDto().conclusaoDestinoDto().inelegivelDto().ausenciaDeCuidador);
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.stInelegivelOutraCondiSoci, meta.avaliacaoElegibilidadeDto().conclusaoDestinoDto().inelegivelDto().outrasCondicoesSociais);

        // Professional, CBO, team and unit data come from the dimension rows joined through the
        // columns ending in 2.
        select.as(QTbDimProfissional.tbDimProfissional.noProfissional, meta.atendimentoCompartilhadoDto().nomeProfissional);
        select.as(QTbDimProfissional.tbDimProfissional.nuCns, meta.atendimentoCompartilhadoDto().cnsProfissional);
        select.as(QTbDimProfissional.tbDimProfissional.coSeqDimProfissional, meta.atendimentoCompartilhadoDto().idProfissional);

        select.as(QTbDimCbo.tbDimCbo.noCbo, meta.atendimentoCompartilhadoDto().nomeEspecialidade);
        select.as(QTbDimCbo.tbDimCbo.coSeqDimCbo, meta.atendimentoCompartilhadoDto().idCbo);

        select.as(QTbDimEquipe.tbDimEquipe.nuIne, meta.atendimentoCompartilhadoDto().ineEquipe);
        select.as(QTbDimEquipe.tbDimEquipe.noEquipe, meta.atendimentoCompartilhadoDto().nomeEquipe);
        select.as(QTbDimEquipe.tbDimEquipe.coSeqDimEquipe, meta.atendimentoCompartilhadoDto().idEquipe);

        select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.noUnidadeSaude, meta.atendimentoCompartilhadoDto().nomeUnidadeSaude);
        select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.nuCnes, meta.atendimentoCompartilhadoDto().cnes);
        select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.coSeqDimUnidadeSaude, meta.atendimentoCompartilhadoDto().idUnidadeSaude);

        // The caregiver CNS is read straight from the fact table, but the caregiver kind comes
        // from a left-joined dimension, so the kind can be null while the CNS is present.
        select.as(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.nuCnsCuidador, meta.avaliacaoElegibilidadeDto().cuidador().cns);
        select.as(QTbDimCuidador.tbDimCuidador.coSeqDimCuidador, meta.avaliacaoElegibilidadeDto().cuidador().cuidadorDbEnum, new CuidadorSelectionConverter());

        return select;
    }

    @Override
    public void query(SQLQuery<HistoricoModalAvaliacaoElegibilidadeForm> query) {
        query.from(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade);

        query.join(QTbDimProfissional.tbDimProfissional).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimProfissional2.eq(QTbDimProfissional.tbDimProfissional.coSeqDimProfissional));
        query.join(QTbDimCbo.tbDimCbo).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimCbo2.eq(QTbDimCbo.tbDimCbo.coSeqDimCbo));
        query.join(QTbDimEquipe.tbDimEquipe).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimEquipe2.eq(QTbDimEquipe.tbDimEquipe.coSeqDimEquipe));
        query.join(QTbDimUnidadeSaude.tbDimUnidadeSaude).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimUnidadeSaude2.eq(QTbDimUnidadeSaude.tbDimUnidadeSaude.coSeqDimUnidadeSaude));

        // All three CID joins are inner, so a record is returned only if its principal and both
        // secondary CID keys each match a row in the CID dimension.
        query.join(cidPrincipal).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimCidPrincipal.eq(cidPrincipal.coSeqDimCid));
        query.join(cidSecundarioUm).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimCidSec1.eq(cidSecundarioUm.coSeqDimCid));
        query.join(cidSecundarioDois).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimCidSec2.eq(cidSecundarioDois.coSeqDimCid));

        query.leftJoin(QTbDimTipoElegibilidade.tbDimTipoElegibilidade).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimTipoElegibilidade.eq(QTbDimTipoElegibilidade.tbDimTipoElegibilidade.coSeqDimTipoElegibilidade));
        query.join(QTbDimProcedenciaOrigem.tbDimProcedenciaOrigem).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimProcedenciaOrigem.eq(QTbDimProcedenciaOrigem.tbDimProcedenciaOrigem.coSeqDimProcedenciaOrigem));
        query.leftJoin(QTbDimCuidador.tbDimCuidador).on(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.coDimCuidador.eq(QTbDimCuidador.tbDimCuidador.coSeqDimCuidador));

        // The citizen identifier may be a CPF or a CNS. A value that passes
        // FieldValidator.isValidCPF is compared with the CPF column, and any other value is
        // compared with the CNS column.
        final String cpfCnsCidadao = filter.getCabecalhoRowItem().getDetalhesAtendimentoDto().getCpfCnsCidadao();
        final StringPath nuIdentificador =
                (FieldValidator.isValidCPF(cpfCnsCidadao) ?
                        QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.nuCpfCidadao : QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.nuCns);
        query.where(nuIdentificador.eq(cpfCnsCidadao));

        // Also restricts the query to the sheet's unique record identifier taken from the header
        // row item, which ties the result to the row the user opened.
        query.where(QTbFatAvaliacaoElegibilidade.tbFatAvaliacaoElegibilidade.nuUuidFicha.eq(filter.getCabecalhoRowItem().getCoUnicoRegistro()));
    }

    @Override
    public List<HistoricoModalAvaliacaoElegibilidadeForm> process(List<HistoricoModalAvaliacaoElegibilidadeForm> result) {

        for (HistoricoModalAvaliacaoElegibilidadeForm form : result) {

            // Appends, rather than replaces, the conditions the helper reports as marked, so
            // entries already in the list are kept.
            form.getAvaliacaoElegibilidadeDto().getCondicoesAvaliadosMarcados().addAll(CondicoesAvaliadasProcessHelper.getCondicoesMarcadas(form.getCondicoesAvaliadas()));

            final HistoricoConclusaoDestinoDto conclusaoDestinoDto = form.getAvaliacaoElegibilidadeDto().getConclusaoDestinoDto();

            // Each ineligibility flag equal to 1 adds its reason to tiposMarcados, in the fixed
            // order caregiver, clinical, propaedeutic, social, other.
            if (conclusaoDestinoDto.getInelegivelDto().getAusenciaDeCuidador() == 1) {
                conclusaoDestinoDto.getTiposMarcados().add(TipoInelegivelDbEnum.AUSENCIA_CUIDADOR);
            }

            if (conclusaoDestinoDto.getInelegivelDto().getInstabilidadeClinica() == 1) {
                conclusaoDestinoDto.getTiposMarcados().add(TipoInelegivelDbEnum.INSTABILIDADE_CLINICA);
            }

            if (conclusaoDestinoDto.getInelegivelDto().getPropedeuticaComplementar() == 1) {
                conclusaoDestinoDto.getTiposMarcados().add(TipoInelegivelDbEnum.NECESSIDADE_PROPEDEUTICA);
            }

            if (conclusaoDestinoDto.getInelegivelDto().getOutrasCondicoesSociais() == 1) {
                conclusaoDestinoDto.getTiposMarcados().add(TipoInelegivelDbEnum.OUTRAS_CONDICOES_SOCIAIS);
            }

            if (conclusaoDestinoDto.getInelegivelDto().getOutroMotivo() == 1) {
                conclusaoDestinoDto.getTiposMarcados().add(TipoInelegivelDbEnum.OUTRO_MOTIVO);
            }

            // Eligible only if no ineligibility reason was added and the eligibility type is
            // present. For example, ausenciaDeCuidador = 1 gives false even when a type exists; no
            // flags set and a null type also gives false.
            final Boolean isElegivel = (conclusaoDestinoDto.getTiposMarcados().isEmpty() && conclusaoDestinoDto.getTipoElegivelDbEnum() != null);
            conclusaoDestinoDto.setIsElegivel(isElegivel);

            // isElegivel is true only when tiposMarcados was empty, so afterwards the list holds
            // exactly the one eligible type. Otherwise it holds only ineligibility reasons.
            if (isElegivel) {
                conclusaoDestinoDto.getTiposMarcados().add(form.getAvaliacaoElegibilidadeDto().getConclusaoDestinoDto().getTipoElegivelDbEnum());
            }
        }
        // The same list instance is returned, with each form changed in place.
        return result;
    }
}
