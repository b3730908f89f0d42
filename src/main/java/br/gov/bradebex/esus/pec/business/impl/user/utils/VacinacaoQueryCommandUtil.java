/*
 * Builds QueryDSL pieces for reading a citizen's vaccine doses from the vaccination fact tables.
 * configBaseQueryToDw sets the FROM and joins, and the where builders return predicates over those
 * joined tables, so the joins must be applied to the same query first. The predicates filter by
 * CPF or CNS, optionally by immunobiological and dose, and by the form type and data origin.
 */
package br.gov.bradebex.esus.pec.business.impl.user.utils;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimImunobiologico.tbDimImunobiologico;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTipoFicha.tbDimTipoFicha;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbDimTipoOrigemDadoTransp.tbDimTipoOrigemDadoTransp;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatVacinacao.tbFatVacinacao;
import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbFatVacinacaoVacina.tbFatVacinacaoVacina;

import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.ufsc.bridge.pec.model.transmissao.TipoOrigemDadoTransporteEnum;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.core.types.dsl.BooleanExpression;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class VacinacaoQueryCommandUtil {

    /**
     * Inner joins drop any dose row that has no matching immunobiological, form type or origin
     * row.
     */
    public static void configBaseQueryToDw(SQLQuery<?> query) {

        query.from(tbFatVacinacao);
        query.join(tbFatVacinacaoVacina).on(tbFatVacinacao.coSeqFatVacinacao.eq(tbFatVacinacaoVacina.coFatVacinacao));
        query.join(tbDimImunobiologico)
                .on(tbFatVacinacaoVacina.coDimImunobiologico.eq(tbDimImunobiologico.coSeqDimImunobiologico));
        query.join(tbDimTipoFicha).on(tbFatVacinacaoVacina.coDimTipoFicha.eq(tbDimTipoFicha.coSeqDimTipoFicha));
        query.join(tbDimTipoOrigemDadoTransp)
                .on(tbFatVacinacao.coDimTipoOrigemDadoTransp.eq(tbDimTipoOrigemDadoTransp.coSeqDimTpOrgmDadoTransp));
    }

    /**
     * Null dose and immunobiological ids skip those two filters, so every dose matched by CPF or
     * CNS is kept.
     */
    public static BooleanBuilder whereAllDosesCidadaoFromDw(final String cpfCidadao, final List<String> allCnsCidadao) {
        return whereDoseImunoCidadaoFromDw(cpfCidadao, allCnsCidadao, null, null);
    }

    public static BooleanBuilder whereDoseImunoCidadaoFromDw(final String cpfCidadao, final List<String> allCnsCidadao,
            final Long idDimDose, final Long idDimImuno) {
        final BooleanBuilder where = new BooleanBuilder();
        final BooleanBuilder orCpfCns = new BooleanBuilder();

        // The CNS and CPF tests are ORed inside their own builder, so a record matches by either
        // identifier while the other filters are still ANDed.
        if (!CollectionUtils.isEmpty(allCnsCidadao)) {
            orCpfCns.or(tbFatVacinacao.nuCns.in(allCnsCidadao));
        }

        if (StringUtils.isNotBlank(cpfCidadao)) {
            orCpfCns.or(tbFatVacinacao.nuCpfCidadao.eq(cpfCidadao));
        }
        where.and(orCpfCns);

        // The identifier column is compared as text, so the id is converted with toString, e.g.
        // 42L matches "42".
        if (idDimImuno != null) {
            where.and(tbDimImunobiologico.nuIdentificador.eq(idDimImuno.toString()));
        }

        // The dose filter compares the dose dimension key directly as a Long.
        if (idDimDose != null) {
            where.and(tbFatVacinacaoVacina.coDimDoseImunobiologico.eq(idDimDose));
        }

        where.and(removePecDuplicatesFromDw());

        return where;
    }

    private static BooleanExpression removePecDuplicatesFromDw() {
        // Keeps vaccination-form rows, and keeps PEC attendance rows only when their transport
        // origin is not locally created.
        return tbDimTipoFicha.nuIdentificador.eq(TipoDadoTranspEnum.CDS_FICHA_VACINACAO.getId().toString()).or(
                tbDimTipoFicha.nuIdentificador.eq(TipoDadoTranspEnum.ESUS_PEC_ATENDIMENTO.getId().toString())
                        .and(tbDimTipoOrigemDadoTransp.nuIdentificador
                                .ne(TipoOrigemDadoTransporteEnum.CRIADO_LOCAL.getId().toString())));
    }

}
