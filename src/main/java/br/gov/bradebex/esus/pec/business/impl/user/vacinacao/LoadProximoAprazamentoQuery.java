package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtendProf.tbAtendProf;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDoseImunobiologico.tbDoseImunobiologico;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbImunobiologico.tbImunobiologico;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario.tbProntuario;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRegistroVacinacao.tbRegistroVacinacao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbVacinacao.tbVacinacao;

import br.gov.braretro.common.utils.date.EsusDataUtil;
import br.gov.bradebex.esus.pec.business.impl.converter.DateSqlToDateUtilSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.converter.TimestampToDateSelectionConverter;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAtendProf;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRegistroVacinacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbVacinacao;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.user.vacinacao.listing.MVacinacaoDoseRowItem;
import br.gov.bradebex.esus.user.vacinacao.listing.VacinacaoDoseRowItem;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaFilter;
import br.ufsc.bridge.pec.model.enums.TipoRegistroVacinacaoDbEnum;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.Tuple;
import com.querydsl.core.types.dsl.DatePath;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.sql.SQLQuery;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;

/**
 * Finds the next pending scheduled dose for a record group. Scheduled doses that were already
 * applied, in PEC or in the DW, are taken out first.
 */
public class LoadProximoAprazamentoQuery {

    /**
     * Alias of the derived table joined in loadAprazamentosFuturos.
     */
    private static final SimplePath<Void> subUltimoRegistroAprazamento = Expressions.path(Void.class, "sub");

    /**
     * These alias names must match the column aliases set in ultimoRegistroAprazamentoSubQuery,
     * which reads them back from this metadata.
     */
    private static final NumberPath<Long> coImuno = Expressions.numberPath(Long.class, subUltimoRegistroAprazamento,
            "co_ator_papel");

    private static final NumberPath<Long> coDose = Expressions.numberPath(Long.class, subUltimoRegistroAprazamento,
            "nu_cnes");

    /**
     * This path has no table qualifier, so it resolves to the subquery's aggregate alias.
     */
    private static final DatePath<Timestamp> maxDtRegistro = Expressions.datePath(Timestamp.class, "maxDtRegistro");

    private final SQLContext sqlContext;

    public LoadProximoAprazamentoQuery(SQLContext sqlContext) {
        this.sqlContext = sqlContext;
    }

    /**
     * Returns null when no scheduled dose is left. The lists loaded here are changed in place by
     * the removals.
     */
    public VacinacaoDoseRowItem uniqueResult(final VacinacaoUltimaVacinaFilter seletor) {
        final List<VacinacaoDoseRowItem> aprazamentosFuturos = loadAprazamentosFuturos(seletor);
        // Se nao houver aprazamentos futuros, nao vale a pena consultar os dados aplicados em outro lugares.

        if (CollectionUtils.isEmpty(aprazamentosFuturos)) {
            return null;
        }

        final List<VacinacaoDoseRowItem> aplicacoesPec = new LoadVacinasAplicadasPecQuery(sqlContext).list(
                seletor.getIdProntuario(), aprazamentosFuturos);

        // Remove os aprazamentos que foram aplicados.
        removeAprazamentosAplicados(aprazamentosFuturos, aplicacoesPec);

        // Every scheduled dose was already applied in PEC.
        if (aprazamentosFuturos.isEmpty()) {
            return null;
        }

        // Se nao tiver CPF e nem CNS, busca somente pelo id do prontuario.
        if (!seletor.hasCpfOrCnsCidadao()) {
            return getUltimoRegistroAprazamento(aprazamentosFuturos);
        }

        // Quando tem CPF ou CNS:
        // 1. Consulta vacinas aplicadas de outras fontes.
        // 2. Remove os aprazamentos que ja foram aplicados em outras fontes.
        // 3. Se nao restarem mais aprazamentos, entao significa que nao ha mais doses a serem aplicadas, logo: nao ha
        // proximo aprazamento.
        // 4. Se houver algum aprazamento (vacina) o proximo a ser aplicado sera o aprazamento mais recente.

        final List<VacinacaoDoseRowItem> aplicacoesDw = new LoadVacinasAplicadasDwQuery(sqlContext).list(
                seletor.getCpfCidadao(), seletor.getAllCnsCidadao(), aprazamentosFuturos);

        // Nao houve aplicacoes de outras fontes, entao a proxima dose sera o aprazamento mais recente.
        if (aplicacoesDw.isEmpty()) {
            return getUltimoRegistroAprazamento(aprazamentosFuturos);
        }

        // Houve aplicacoes de outras fontes, entao removemos essas doses aplicadas da listagem de aprazamentos.
        removeAprazamentosAplicados(aprazamentosFuturos, aplicacoesDw);

        // Se ainda ha aprazamentos para serem realizados, retorna o mais recente.
        return CollectionUtils.isNotEmpty(aprazamentosFuturos) ? getUltimoRegistroAprazamento(aprazamentosFuturos)
                : null;
    }

    /**
     * The join with the subquery keeps, for each immunobiological and dose, only the schedules
     * from the attendance with the latest end time. Older schedules for the same dose are dropped.
     * If two attendances share that latest time, both rows are kept.
     */
    private List<VacinacaoDoseRowItem> loadAprazamentosFuturos(final VacinacaoUltimaVacinaFilter seletor) {
        final MVacinacaoDoseRowItem meta = MVacinacaoDoseRowItem.meta;
        final Select<VacinacaoDoseRowItem> select = new Select<VacinacaoDoseRowItem>(VacinacaoDoseRowItem.class);
        select.as(tbAtendProf.dtFim, meta.dataRegistroAprazamento, new TimestampToDateSelectionConverter());
        select.as(tbRegistroVacinacao.dtAprazamento, meta.dataAprazamento, new DateSqlToDateUtilSelectionConverter());
        select.as(tbRegistroVacinacao.coImunobiologico, meta.imunobiologicoId);
        select.as(tbRegistroVacinacao.coDoseImunobiologico, meta.doseId);
        select.as(tbImunobiologico.noImunobiologico, meta.descricaoImunobiologico);
        select.as(tbDoseImunobiologico.noApresentacaoDose, meta.descricaoImunobiologicoDose);

        // The comparison uses goe, so a dose scheduled for the attendance day itself still counts
        // as future.
        final Date dataAtendimento = new Date(EsusDataUtil.normalizeTime(seletor.getDataAtendimento(), true).getTime());

        // Ascending order by schedule date is required by getUltimoRegistroAprazamento.
        return sqlContext.newQuery()
                .from(tbVacinacao)
                .join(tbProntuario).on(tbVacinacao.coProntuario.eq(tbProntuario.coSeqProntuario))
                .innerJoin(tbAtendProf).on(tbAtendProf.coSeqAtendProf.eq(tbVacinacao.coAtendProf))
                .innerJoin(tbRegistroVacinacao)
                .on(tbVacinacao.coSeqVacinacao.eq(tbRegistroVacinacao.coVacinacao))
                .innerJoin(tbImunobiologico)
                .on(tbRegistroVacinacao.coImunobiologico.eq(tbImunobiologico.coImunobiologico))
                .innerJoin(tbDoseImunobiologico)
                .on(tbRegistroVacinacao.coDoseImunobiologico.eq(tbDoseImunobiologico.coDoseImunobiologico))
                .innerJoin(ultimoRegistroAprazamentoSubQuery(seletor.getIdProntuario()), subUltimoRegistroAprazamento)
                .on(tbRegistroVacinacao.coImunobiologico.eq(coImuno)
                        .and(tbRegistroVacinacao.coDoseImunobiologico.eq(coDose))
                        .and(tbAtendProf.dtFim.eq(maxDtRegistro)))
                .where(tbProntuario.coProntuarioGrupo.eq(seletor.getIdProntuario()))
                .where(tbRegistroVacinacao.dtAprazamento.goe(dataAtendimento))
                .where(tbRegistroVacinacao.coTipoRegistroVacinacao.eq(TipoRegistroVacinacaoDbEnum.APRAZAMENTO.getId()))
                .orderBy(tbRegistroVacinacao.dtAprazamento.asc())
                .select(select)
                .fetch();
    }

    /**
     * The subquery uses its own aliases so its tables do not clash with the same tables in the
     * outer query. The maximum end time is taken over the whole record group, not only future
     * schedules.
     */
    private SQLQuery<Tuple> ultimoRegistroAprazamentoSubQuery(final Long idProntuario) {
        final QTbVacinacao tbVacinacaoSub = new QTbVacinacao("vacinacaoSub");
        final QTbAtendProf tbAtendProfSub = new QTbAtendProf("atendProfSub");
        final QTbRegistroVacinacao tbRegistroVacinacaoSub = new QTbRegistroVacinacao("registroVacinacaoSub");
        final QTbProntuario tbProntuarioSub = new QTbProntuario("tbProntuarioSub");

        final SQLQuery<?> ultimoRegistroAprazamento = sqlContext
                .subQuery()
                .from(tbVacinacaoSub)
                .innerJoin(tbProntuarioSub).on(tbVacinacaoSub.coProntuario.eq(tbProntuarioSub.coSeqProntuario))
                .innerJoin(tbAtendProfSub).on(tbAtendProfSub.coSeqAtendProf.eq(tbVacinacaoSub.coAtendProf))
                .innerJoin(tbRegistroVacinacaoSub)
                .on(tbVacinacaoSub.coSeqVacinacao.eq(tbRegistroVacinacaoSub.coVacinacao))
                .where(tbProntuarioSub.coProntuarioGrupo.eq(idProntuario))
                .where(tbRegistroVacinacaoSub.coTipoRegistroVacinacao.eq(TipoRegistroVacinacaoDbEnum.APRAZAMENTO
                        .getId()))
                .groupBy(tbRegistroVacinacaoSub.coImunobiologico, tbRegistroVacinacaoSub.coDoseImunobiologico);

        return ultimoRegistroAprazamento.select(tbRegistroVacinacaoSub.coImunobiologico.as(coImuno.getMetadata()
                .getName()), tbRegistroVacinacaoSub.coDoseImunobiologico
                .as(coDose.getMetadata().getName()), tbAtendProfSub.dtFim.max().as(maxDtRegistro.getMetadata()
                .getName()));
    }

    /**
     * Remove os aprazamentos que ja foram aplicados (individualmente): um aprazamento e removido quando ha uma
     * aplicacao correspondente posterior a data de registro do aprazamento.
     */
    private void removeAprazamentosAplicados(final List<VacinacaoDoseRowItem> aprazamentos,
            final List<VacinacaoDoseRowItem> aplicacoes) {

        // Para cada aplicacao...
        for (VacinacaoDoseRowItem aplicacao : aplicacoes) {

            // Encontra o aprazamento referente a aplicacao em questao.
            final int indexOf = aprazamentos.indexOf(aplicacao);

            // Nem sempre ha um aprazamento na listagem cuja aplicacao relacionada exista.
            if (indexOf >= 0) {
                // indexOf uses equals of VacinacaoDoseRowItem and returns only the first match. A
                // second equal schedule stays for a later application.
                final VacinacaoDoseRowItem aprazamento = aprazamentos.get(indexOf);

                // Compara a data da aplicacao com a data de registro do aprazamento encontrado.
                final LocalDate dataAplicacao = new LocalDate(aplicacao.getDataAplicacao());
                // LocalDate drops the time, so the comparison is by day. An application on the
                // same day the schedule was registered does not remove it.
                final LocalDate dataAprazamento = new LocalDate(aprazamento.getDataRegistroAprazamento());

                // Aplicacao posterior ao registro do aprazamento indica que o aprazamento ja foi cumprido.
                if (dataAplicacao.compareTo(dataAprazamento) > 0) {
                    // This removes by int index, not by object.
                    aprazamentos.remove(indexOf);
                }
            }
        }
    }

    /**
     * Retorna, entre os aprazamentos da primeira data da lista, o de registro mais recente.
     * 
     * @param listaAprazamentos
     *            Listagem de aprazamentos ordenada pela data do aprazamento.
     * @return O item da primeira data de aprazamento com a data de registro de aprazamento mais recente.
     */
    private VacinacaoDoseRowItem getUltimoRegistroAprazamento(List<VacinacaoDoseRowItem> listaAprazamentos) {
        // The list must not be empty. The caller checks this every time before calling.
        VacinacaoDoseRowItem ultimoAprazamento = listaAprazamentos.get(0);

        for (int i = 1; i < listaAprazamentos.size(); i++) {
            final VacinacaoDoseRowItem aprazamento = listaAprazamentos.get(i);
            final int compareTo = aprazamento.getDataAprazamento().compareTo(ultimoAprazamento.getDataAprazamento());

            // The list is sorted by schedule date, so the first different date ends the group of
            // earliest schedules.
            if (compareTo != 0) {
                break;
            } else {
                // The comparison is strict, so on equal registration dates the earlier item in the
                // list is kept. Example: dates D, D, E with registrations r1 < r2 returns the
                // second item.
                if (ultimoAprazamento.getDataRegistroAprazamento().compareTo(aprazamento.getDataRegistroAprazamento()) < 0) {
                    ultimoAprazamento = aprazamento;
                }
            }
        }

        return ultimoAprazamento;
    }
}
