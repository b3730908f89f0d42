/*
 * Assembles the vaccines applied to one citizen, split into calendar vaccines and other vaccines,
 * for a printable vaccination record. fillImunobiologicosLists is the entry point. It loads
 * applied doses from the operational tables by record group and, when the filter carries a CPF or
 * a CNS, adds doses from the data-warehouse fact tables. Each dose is then matched against the
 * calendar entries for the citizen's sex and grouped by immunobiological id. Doses within each
 * group are sorted, and so are the groups, before both lists are stored on the
 * ImpressaoVacinacaoDto. The SQLContext supplies every query and is the only state kept between
 * calls, apart from the join aliases and the dimension id constant.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import br.gov.bradebex.esus.pec.business.impl.converter.DateSqlToDateUtilSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.IntegerToBooleanSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.StringToLongSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TimestampToDateSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.user.utils.VacinacaoQueryCommandUtil;
import br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto.AcompanhamentoVacinacaoDoseDto;
import br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto.AcompanhamentoVacinacaoImunobiologicoDto;
import br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto.ImpressaoVacinacaoDto;
import br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto.MAcompanhamentoVacinacaoDoseDto;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlCalendarioVacnlGrupoAlvo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtendProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCalendarioVacinal;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCbo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCid10;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbCidadao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCbo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimCid;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimDoseImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimImunobiologicoFabrcnt;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimLocalAplVacina;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimProfissional;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTempo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimViaAdmVacina;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDoseImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatVacinacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatVacinacaoVacina;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbImunobiologico;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbImunobiologicoFabricante;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbImunobiologicoLote;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLocalAplVacina;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRegistroVacinacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbVacinacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbViaAdmVacina;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.user.acompanhamento.filter.VacinacaoImpressaoFilter;
import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.pec.model.enums.TipoRegistroVacinacaoDbEnum;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Define query para pesquisa de acompanhamento vacinacao
 *
 */
public class VacinacaoImpressaoVacinasAplicadasQuery {

    /**
     * Source of new SQL queries; each load method builds and runs its own query from it, so this
     * class keeps no result state between calls.
     */
    private final SQLContext sqlContext;

    /**
     * Second alias of the CBO table for the prescriber's occupation, which loadDosesPec joins on a
     * different column than the applying professional's CBO. A distinct alias keeps the two joins
     * of the same table from colliding.
     */
    private final QTbCbo cboPrescritor = new QTbCbo("cboPrescritor");
    /**
     * Warehouse counterpart of cboPrescritor, used only in loadDosesDw. It shares the alias name,
     * but the two aliases are used in separate queries and on different tables.
     */
    private final QTbDimCbo dimCboPrescritor = new QTbDimCbo("cboPrescritor");
    /**
     * Id of the warehouse dimension row that the prescriber-CBO and CID joins in loadDosesDw
     * exclude. A fact row pointing at this row therefore yields null specialty and indication
     * columns, as an unmatched left join would.
     */
    private final Long DIMENSAO_NAO_INFORMADO_ID = 1L;

    /**
     * Protected, so instances are created by code in this package or by subclasses, which supply
     * the SQLContext.
     */
    protected VacinacaoImpressaoVacinasAplicadasQuery(SQLContext sqlContext) {
        this.sqlContext = sqlContext;
    }

    /**
     * Fills impressao in place and returns without touching it when neither source yields a dose.
     * In that case the imunos and outrosImunos lists keep whatever values they had before.
     */
    public void fillImunobiologicosLists(VacinacaoImpressaoFilter filter,
            ImpressaoVacinacaoDto impressao) {

        // The list returned by fetch is extended below with the warehouse doses, so PEC and DW
        // rows end up in one list and are grouped together.
        List<AcompanhamentoVacinacaoDoseDto> dosesPecDw = loadDosesPec(filter);

        // Warehouse doses are matched by CPF or CNS only, so without either identifier only the
        // PEC doses keep their place in the record.
        if (!CollectionUtils.isEmpty(filter.getCns())
                || StringUtils.isNotBlank(filter.getCpf())) {
            dosesPecDw.addAll(loadDosesDw(filter.getCpf(), filter.getCns()));
        }

        if (dosesPecDw.isEmpty()) {
            return;
        }

        Map<Long, AcompanhamentoVacinacaoImunobiologicoDto> mapaImunosCalendario = new LinkedHashMap<>();
        Map<Long, AcompanhamentoVacinacaoImunobiologicoDto> mapaOutrosImunos = new LinkedHashMap<>();

        // The calendar rows carry only the immunobiological id, the dose id and the calendar
        // order. They act purely as lookup keys plus the order to copy onto matching doses.
        List<AcompanhamentoVacinacaoDoseDto> vacinasCalendario = loadVacincasCalendario(filter.getSexo().getId());

        for (AcompanhamentoVacinacaoDoseDto dose : dosesPecDw) {
            // indexOf matches through the dose DTO's equals against the calendar rows. Because
            // those rows come back ordered by descending calendar order, the first match wins when
            // several calendar rows are equal to the same dose, which gives the highest order.
            int doseIndex = vacinasCalendario.indexOf(dose);

            if (doseIndex >= 0) {
                // Copying the calendar order onto the dose matters because agrupaDoseNoImuno takes
                // the group's order from the first dose it sees. ordenaImunobiologicosCalendario
                // later sorts the groups by that order.
                dose.setOrdemImuno(vacinasCalendario.get(doseIndex).getOrdemImuno());

                agrupaDoseNoImuno(dose, mapaImunosCalendario);
            } else {
                // Doses with no calendar match keep the order they were loaded with and go to the
                // second map. That list is sorted by name rather than by order.
                agrupaDoseNoImuno(dose, mapaOutrosImunos);
            }
        }

        // Grouping appends doses in load order (PEC first, then DW), so each group's doses must be
        // sorted before printing.
        for (AcompanhamentoVacinacaoImunobiologicoDto imuno : mapaImunosCalendario.values()) {
            ordenaDoses(imuno.getDoses());
        }

        for (AcompanhamentoVacinacaoImunobiologicoDto imunoOutros : mapaOutrosImunos.values()) {
            ordenaDoses(imunoOutros.getDoses());
        }

        // Both maps are LinkedHashMaps, so the groups first appear in the order their first dose
        // was met. The sorts that follow replace that order.
        impressao.setImunos(new LinkedList<>(mapaImunosCalendario.values()));
        // Sorts the list read back from impressao, so the ordering applies to whatever list the
        // DTO hands out for imunos.
        ordenaImunobiologicosCalendario(impressao.getImunos());

        impressao.setOutrosImunos(new LinkedList<>(mapaOutrosImunos.values()));
        ordenaOutrosImunobiologuicos(impressao.getOutrosImunos());
    }

    /**
     * Only rows of the application registration type belong to the filter's record group, so one
     * row is produced per applied dose. The dose, immunobiological, attendance, placement,
     * professional, CBO and health-unit joins are inner joins, and a dose missing any of them is
     * dropped. Batch, manufacturer, route, site, prescriber CBO and CID are left joins, and their
     * fields stay null when absent.
     */
    private List<AcompanhamentoVacinacaoDoseDto> loadDosesPec(VacinacaoImpressaoFilter filter) {

        MAcompanhamentoVacinacaoDoseDto meta = MAcompanhamentoVacinacaoDoseDto.meta;
        Select<AcompanhamentoVacinacaoDoseDto> select = new Select<>(AcompanhamentoVacinacaoDoseDto.class);

        // The registration timestamp is converted to a date so PEC doses compare with DW doses,
        // whose date column is converted from a SQL date.
        select.as(QTbRegistroVacinacao.tbRegistroVacinacao.dtAplicacao, meta.dtAplicacao, new TimestampToDateSelectionConverter());
        select.as(QTbImunobiologicoFabricante.tbImunobiologicoFabricante.coFabricanteRnds, meta.codigoRndsFabricante);
        select.as(QTbImunobiologicoFabricante.tbImunobiologicoFabricante.sgFabricante, meta.siglaFabricante);
        select.as(QTbImunobiologicoFabricante.tbImunobiologicoFabricante.noFabricante, meta.nomeFabricante);
        select.as(QTbDoseImunobiologico.tbDoseImunobiologico.noDoseImunobiologico, meta.nomeDose);
        select.as(QTbDoseImunobiologico.tbDoseImunobiologico.coDoseImunobiologico, meta.idDose);
        select.as(QTbImunobiologicoLote.tbImunobiologicoLote.dsLote, meta.lote);
        select.as(QTbRegistroVacinacao.tbRegistroVacinacao.stRegistroAnterior, meta.isRegistroAnterior, new IntegerToBooleanSelectionConverter());
        // The professional's social name is preferred, and the civil name is used only when the
        // social name is null.
        select.as(QTbProf.tbProf.noSocialProfissional.coalesce(QTbProf.tbProf.noCivilProfissional), meta.profissionalAplicacao().nomeProfissionalAplicacao);
        select.as(QTbCbo.tbCbo.noCbo, meta.profissionalAplicacao().cboProfissionalAplicacao);
        select.as(QTbUnidadeSaude.tbUnidadeSaude.noUnidadeSaude, meta.profissionalAplicacao().unidadeSaude);
        select.as(QTbImunobiologico.tbImunobiologico.coImunobiologico, meta.idImuno);
        select.as(QTbImunobiologico.tbImunobiologico.sgImunobiologico, meta.siglaImuno);
        select.as(QTbImunobiologico.tbImunobiologico.noImunobiologico, meta.nomeImunobiologico);
        select.as(QTbViaAdmVacina.tbViaAdmVacina.noViaAdmVacina, meta.viaAdministracao);
        select.as(QTbLocalAplVacina.tbLocalAplVacina.noLocalAplVacina, meta.localAplicacao);
        select.as(QTbDoseImunobiologico.tbDoseImunobiologico.nuOrdem, meta.ordemDose);
        select.as(QTbRegistroVacinacao.tbRegistroVacinacao.stPesquisaClinica, meta.isPesquisaAnvisa, new IntegerToBooleanSelectionConverter());
        select.as(QTbRegistroVacinacao.tbRegistroVacinacao.nuAnvisaNumeroRegistro, meta.anvisaProtocoloRegistro);
        select.as(QTbRegistroVacinacao.tbRegistroVacinacao.nuAnvisaProtocoloEstudo, meta.anvisaProtocoloEstudo);
        select.as(QTbRegistroVacinacao.tbRegistroVacinacao.nuAnvisaProtocoloVersao, meta.anvisaProtocoloVersao);
        // Reads from the prescriber alias, not from tbCbo, which holds the applying professional's
        // occupation.
        select.as(cboPrescritor.noCbo, meta.especialidadeProfissional);
        select.as(QTbCid10.tbCid10.noCid10, meta.motivoIndicacao);
        select.as(QTbCid10.tbCid10.nuCid10, meta.motivoIndicacaoCodigo);
        select.as(QTbVacinacao.tbVacinacao.stViajante, meta.viajante, new IntegerToBooleanSelectionConverter());
        select.as(QTbVacinacao.tbVacinacao.noCondicaoMaternal, meta.condicaoMaternal);
        select.as(QTbVacinacao.tbVacinacao.stComunicanteHanseniase, meta.comunicanteHanseniase, new IntegerToBooleanSelectionConverter());

        // The manufacturer is reached through the batch, so when a dose has no batch the
        // manufacturer columns are null too.
        return sqlContext.newQuery()
                .from(QTbVacinacao.tbVacinacao)
                .innerJoin(QTbProntuario.tbProntuario).on(QTbVacinacao.tbVacinacao.coProntuario.eq(QTbProntuario.tbProntuario.coSeqProntuario))
                .innerJoin(QTbCidadao.tbCidadao).on(QTbProntuario.tbProntuario.coCidadao.eq(QTbCidadao.tbCidadao.coSeqCidadao))
                .innerJoin(QTbRegistroVacinacao.tbRegistroVacinacao).on(QTbVacinacao.tbVacinacao.coSeqVacinacao.eq(QTbRegistroVacinacao.tbRegistroVacinacao.coVacinacao))
                .innerJoin(QTbDoseImunobiologico.tbDoseImunobiologico).on(QTbRegistroVacinacao.tbRegistroVacinacao.coDoseImunobiologico.eq(QTbDoseImunobiologico.tbDoseImunobiologico.coDoseImunobiologico))
                .innerJoin(QTbImunobiologico.tbImunobiologico).on(QTbRegistroVacinacao.tbRegistroVacinacao.coImunobiologico.eq(QTbImunobiologico.tbImunobiologico.coImunobiologico))
                .leftJoin(QTbImunobiologicoLote.tbImunobiologicoLote).on(QTbRegistroVacinacao.tbRegistroVacinacao.coImunobiologicoLote.eq(QTbImunobiologicoLote.tbImunobiologicoLote.coSeqImunobiologicoLote))
                .leftJoin(QTbImunobiologicoFabricante.tbImunobiologicoFabricante).on(QTbImunobiologicoLote.tbImunobiologicoLote.coImunobiologicoFabricante.eq(QTbImunobiologicoFabricante.tbImunobiologicoFabricante.coSeqImunobiologicoFabrcnt))
                .leftJoin(QTbViaAdmVacina.tbViaAdmVacina).on(QTbRegistroVacinacao.tbRegistroVacinacao.coViaAdmVacina.eq(QTbViaAdmVacina.tbViaAdmVacina.coViaAdmVacina))
                .leftJoin(QTbLocalAplVacina.tbLocalAplVacina).on(QTbRegistroVacinacao.tbRegistroVacinacao.coLocalAplVacina.eq(QTbLocalAplVacina.tbLocalAplVacina.coLocalAplVacina))
                .innerJoin(QTbAtendProf.tbAtendProf).on(QTbVacinacao.tbVacinacao.coAtendProf.eq(QTbAtendProf.tbAtendProf.coSeqAtendProf))
                .innerJoin(QTbLotacao.tbLotacao).on(QTbAtendProf.tbAtendProf.coLotacao.eq(QTbLotacao.tbLotacao.coAtorPapel))
                .innerJoin(QTbProf.tbProf).on(QTbLotacao.tbLotacao.coProf.eq(QTbProf.tbProf.coSeqProf))
                .innerJoin(QTbCbo.tbCbo).on(QTbLotacao.tbLotacao.coCbo.eq(QTbCbo.tbCbo.coCbo))
                .leftJoin(cboPrescritor).on(QTbRegistroVacinacao.tbRegistroVacinacao.coCboPrescritor.eq(cboPrescritor.coCbo))
                .leftJoin(QTbCid10.tbCid10).on(QTbRegistroVacinacao.tbRegistroVacinacao.coCid10MotivoIndicacao.eq(QTbCid10.tbCid10.coCid10))
                .innerJoin(QTbUnidadeSaude.tbUnidadeSaude).on(QTbLotacao.tbLotacao.coUnidadeSaude.eq(QTbUnidadeSaude.tbUnidadeSaude.coSeqUnidadeSaude))
                .where(QTbRegistroVacinacao.tbRegistroVacinacao.coTipoRegistroVacinacao.eq(TipoRegistroVacinacaoDbEnum.APLICACAO.getId()))
                .where(QTbProntuario.tbProntuario.coProntuarioGrupo.eq(filter.getProntuarioId()))
                .select(select).fetch();

    }

    /**
     * Warehouse counterpart of loadDosesPec. It fills the same DTO fields from dimension tables so
     * both sources can be merged and grouped by the same immunobiological id. Maternal condition
     * and the previous-record flag are not selected here.
     */
    private List<AcompanhamentoVacinacaoDoseDto> loadDosesDw(String cpf, List<String> cns) {

        MAcompanhamentoVacinacaoDoseDto meta = MAcompanhamentoVacinacaoDoseDto.meta;
        Select<AcompanhamentoVacinacaoDoseDto> select = new Select<>(AcompanhamentoVacinacaoDoseDto.class);

        select.as(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.noDoseImunobiologico, meta.nomeDose);
        // Warehouse identifiers are stored as strings and converted to Long so they line up with
        // the numeric ids from PEC and the calendar.
        select.as(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.nuIdentificador, meta.idDose, new StringToLongSelectionConverter());
        select.as(QTbDimTempo.tbDimTempo.dtRegistro, meta.dtAplicacao, new DateSqlToDateUtilSelectionConverter());
        select.as(QTbDimImunobiologicoFabrcnt.tbDimImunobiologicoFabrcnt.coRnds, meta.codigoRndsFabricante);
        select.as(QTbDimImunobiologicoFabrcnt.tbDimImunobiologicoFabrcnt.sgFabricante, meta.siglaFabricante);
        select.as(QTbDimImunobiologicoFabrcnt.tbDimImunobiologicoFabrcnt.noFabricante, meta.nomeFabricante);
        select.as(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.noLote, meta.lote);
        select.as(QTbDimProfissional.tbDimProfissional.noProfissional, meta.profissionalAplicacao().nomeProfissionalAplicacao);
        select.as(QTbDimCbo.tbDimCbo.noCbo, meta.profissionalAplicacao().cboProfissionalAplicacao);
        select.as(QTbDimUnidadeSaude.tbDimUnidadeSaude.noUnidadeSaude, meta.profissionalAplicacao().unidadeSaude);
        select.as(QTbDimImunobiologico.tbDimImunobiologico.nuIdentificador, meta.idImuno, new StringToLongSelectionConverter());
        select.as(QTbDimImunobiologico.tbDimImunobiologico.sgImunobiologico, meta.siglaImuno);
        select.as(QTbDimImunobiologico.tbDimImunobiologico.noImunobiologico, meta.nomeImunobiologico);
        select.as(QTbDimViaAdmVacina.tbDimViaAdmVacina.dsViaAdm, meta.viaAdministracao);
        select.as(QTbDimLocalAplVacina.tbDimLocalAplVacina.dsLocalAplVacina, meta.localAplicacao);
        select.as(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.nuOrdem, meta.ordemDose);
        select.as(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.stPesquisaClinica, meta.isPesquisaAnvisa, new IntegerToBooleanSelectionConverter());
        select.as(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.dsAnvisaNumeroRegistro, meta.anvisaProtocoloRegistro);
        select.as(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.dsAnvisaProtocoloEstudo, meta.anvisaProtocoloEstudo);
        select.as(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.dsAnvisaProtocoloVersao, meta.anvisaProtocoloVersao);
        select.as(dimCboPrescritor.noCbo, meta.especialidadeProfissional);
        select.as(QTbDimCid.tbDimCid.noCid, meta.motivoIndicacao);
        select.as(QTbDimCid.tbDimCid.nuCid, meta.motivoIndicacaoCodigo);
        select.as(QTbFatVacinacao.tbFatVacinacao.stViajante, meta.viajante, new IntegerToBooleanSelectionConverter());
        select.as(QTbFatVacinacao.tbFatVacinacao.stComunicanteHanseniase, meta.comunicanteHanseniase, new IntegerToBooleanSelectionConverter());

        // The select is attached before any source table is added, and the fact-table base comes
        // from the call below.
        SQLQuery<AcompanhamentoVacinacaoDoseDto> query = sqlContext.newQuery().select(select);
        // The joins that follow refer to the vaccination fact tables, which this method never adds
        // itself, so this base configuration must run before them.
        VacinacaoQueryCommandUtil.configBaseQueryToDw(query);

        query.innerJoin(QTbDimDoseImunobiologico.tbDimDoseImunobiologico).on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimDoseImunobiologico.eq(QTbDimDoseImunobiologico.tbDimDoseImunobiologico.coSeqDimDoseImunobiologico));
        query.innerJoin(QTbDimTempo.tbDimTempo).on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimTempoVacinaAplicada.eq(QTbDimTempo.tbDimTempo.coSeqDimTempo));
        query.innerJoin(QTbDimProfissional.tbDimProfissional).on(QTbFatVacinacao.tbFatVacinacao.coDimProfissional.eq(QTbDimProfissional.tbDimProfissional.coSeqDimProfissional));
        query.innerJoin(QTbDimCbo.tbDimCbo).on(QTbFatVacinacao.tbFatVacinacao.coDimCbo.eq(QTbDimCbo.tbDimCbo.coSeqDimCbo));
        query.innerJoin(QTbDimUnidadeSaude.tbDimUnidadeSaude).on(QTbFatVacinacao.tbFatVacinacao.coDimUnidadeSaude.eq(QTbDimUnidadeSaude.tbDimUnidadeSaude.coSeqDimUnidadeSaude));
        // The two on conditions together mean the prescriber CBO is joined only when the fact row
        // does not point at the not-informed dimension row. Otherwise the specialty stays null.
        query.leftJoin(dimCboPrescritor).on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimCboPrescritor.eq(dimCboPrescritor.coSeqDimCbo)).on(dimCboPrescritor.coSeqDimCbo.ne(DIMENSAO_NAO_INFORMADO_ID));
        // Same exclusion as the prescriber join: a CID dimension pointing at the not-informed row
        // gives a null indication name and code.
        query.leftJoin(QTbDimCid.tbDimCid).on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimCidMotivoIndicacao.eq(QTbDimCid.tbDimCid.coSeqDimCid)).on(QTbDimCid.tbDimCid.coSeqDimCid.ne(DIMENSAO_NAO_INFORMADO_ID));
        query.leftJoin(QTbDimImunobiologicoFabrcnt.tbDimImunobiologicoFabrcnt).on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimImunobiologicoFabrc.eq(QTbDimImunobiologicoFabrcnt.tbDimImunobiologicoFabrcnt.coSeqDimImunobiolFabrc));
        query.leftJoin(QTbDimViaAdmVacina.tbDimViaAdmVacina).on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimViaAdmVacina.eq(QTbDimViaAdmVacina.tbDimViaAdmVacina.coSeqDimViaAdmVacina));
        query.leftJoin(QTbDimLocalAplVacina.tbDimLocalAplVacina).on(QTbFatVacinacaoVacina.tbFatVacinacaoVacina.coDimLocalAplVacina.eq(QTbDimLocalAplVacina.tbDimLocalAplVacina.coSeqDimLocalAplVacina));
        // The citizen restriction is built from the CPF and CNS passed in by
        // fillImunobiologicosLists, which calls this method only when at least one of them is
        // present.
        query.where(VacinacaoQueryCommandUtil.whereAllDosesCidadaoFromDw(cpf, cns));

        return query.fetch();
    }

    /**
     * Returns one row per distinct combination of immunobiological, dose and calendar order among
     * the calendar entries whose target group is either sex or the given sex. The group by removes
     * duplicates when one calendar entry is linked to several matching target groups.
     */
    private List<AcompanhamentoVacinacaoDoseDto> loadVacincasCalendario(Long idSexo) {

        MAcompanhamentoVacinacaoDoseDto meta = MAcompanhamentoVacinacaoDoseDto.meta;
        Select<AcompanhamentoVacinacaoDoseDto> select = new Select<>(AcompanhamentoVacinacaoDoseDto.class);

        select.as(QTbCalendarioVacinal.tbCalendarioVacinal.coImunobiologico, meta.idImuno);
        select.as(QTbCalendarioVacinal.tbCalendarioVacinal.coDoseImunobiologico, meta.idDose);
        select.as(QTbCalendarioVacinal.tbCalendarioVacinal.nuOrdemImunobiologico, meta.ordemImuno);

        SQLQuery<AcompanhamentoVacinacaoDoseDto> query = sqlContext.newQuery().select(select);
        query.from(QTbCalendarioVacinal.tbCalendarioVacinal);
        query.innerJoin(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo).on(QTbCalendarioVacinal.tbCalendarioVacinal.coCalendarioVacinal
                .eq(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coCalendarioVacinal));
        query.where(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coSexo.eq(Sexo.AMBOS.getId())
                .or(QRlCalendarioVacnlGrupoAlvo.rlCalendarioVacnlGrupoAlvo.coSexo.eq(idSexo)));
        // The descending order decides which row indexOf finds first in fillImunobiologicosLists
        // when several rows are equal to a dose.
        query.orderBy(QTbCalendarioVacinal.tbCalendarioVacinal.nuOrdemImunobiologico.desc());
        query.groupBy(QTbCalendarioVacinal.tbCalendarioVacinal.coImunobiologico, QTbCalendarioVacinal.tbCalendarioVacinal.coDoseImunobiologico,
                QTbCalendarioVacinal.tbCalendarioVacinal.nuOrdemImunobiologico);

        return query.fetch();
    }

    /**
     * Groups the dose under its immunobiological id. The first dose seen for an id creates the
     * group and fixes its order, acronym and name; later doses with the same id, from PEC or DW,
     * are only appended.
     */
    private void agrupaDoseNoImuno(AcompanhamentoVacinacaoDoseDto dose, Map<Long, AcompanhamentoVacinacaoImunobiologicoDto> mapa) {

        Long idImuno = dose.getIdImuno();
        String nomeImuno = dose.getNomeImunobiologico();
        AcompanhamentoVacinacaoImunobiologicoDto imunoDaDose = mapa.get(idImuno);

        if (imunoDaDose == null) {
            imunoDaDose = new AcompanhamentoVacinacaoImunobiologicoDto();
            // For calendar doses this is the calendar order just copied onto the dose. For the
            // other list it is whatever the dose already carried, since that list is sorted by
            // name.
            imunoDaDose.setOrdemImuno(dose.getOrdemImuno());
            imunoDaDose.setIdImuno(idImuno);
            imunoDaDose.setSiglaImuno(dose.getSiglaImuno());
            imunoDaDose.setNomeImunobiologico(nomeImuno);
            mapa.put(idImuno, imunoDaDose);
        }

        imunoDaDose.getDoses().add(dose);
    }

    /**
     * Sorts by dose order ascending, and among doses of the same order the most recent application
     * comes first. Example: order 1 applied earlier, order 2, and order 1 applied later become
     * order 1 later, order 1 earlier, order 2.
     */
    private void ordenaDoses(List<AcompanhamentoVacinacaoDoseDto> doses) {
        doses.sort((o1, o2) -> {
            int result = o1.getOrdemDose().compareTo(o2.getOrdemDose());
            if (result == 0) {
                // Multiplying by -1 reverses the date comparison, giving newest first within one
                // dose order.
                result = o1.getDtAplicacao().compareTo(o2.getDtAplicacao()) * -1;
            }
            return result;
        });
    }

    /**
     * Non-calendar vaccines have no calendar position, so they are listed alphabetically by
     * immunobiological name.
     */
    private void ordenaOutrosImunobiologuicos(List<AcompanhamentoVacinacaoImunobiologicoDto> outros) {
        outros.sort(Comparator.comparing(AcompanhamentoVacinacaoImunobiologicoDto::getNomeImunobiologico));
    }

    /**
     * Calendar groups are listed by the calendar order that was copied from the first dose placed
     * in each group.
     */
    private void ordenaImunobiologicosCalendario(List<AcompanhamentoVacinacaoImunobiologicoDto> calendario) {
        calendario.sort(Comparator.comparing(AcompanhamentoVacinacaoImunobiologicoDto::getOrdemImuno));
    }
}
