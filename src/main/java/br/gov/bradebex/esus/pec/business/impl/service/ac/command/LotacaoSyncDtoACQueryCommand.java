/*
 * Extends the parent lotacao sync query with a possuiRecurso flag that tells whether each
 * lotacao's coAtorPapel has a profile granting the collective-activity registration resource.
 * query builds a grouped subquery of the qualifying coAtorPapel ids, lets the parent build the
 * main query, then left-joins the subquery under the alias sub. select adds a CASE expression over
 * the joined column. It refers to the sub alias that only query adds, so the two methods belong on
 * the same query.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac.command;

import br.gov.bradebex.esus.pec.business.impl.converter.IntegerToBooleanSelectionConverter;
import br.gov.bradebex.esus.pec.business.impl.service.acs.command.LotacaoSyncDtoQueryCommand;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QRlAtorPapelPerfil;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLotacao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPerfilRecurso;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoSyncDTO;
import br.gov.bradebex.esus.syncserver.common.api.MLotacaoSyncDTO;
import br.ufsc.bridge.pec.backend.module.Resources;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.core.types.dsl.Expressions;
import com.querydsl.core.types.dsl.NumberExpression;
import com.querydsl.core.types.dsl.NumberPath;
import com.querydsl.core.types.dsl.SimplePath;
import com.querydsl.sql.SQLQuery;

public class LotacaoSyncDtoACQueryCommand extends LotacaoSyncDtoQueryCommand {

    /**
     * query and select share this alias and column path. The subquery's column is aliased to
     * co_ator_papel so that atorPapelPerfilAC resolves against the derived table.
     */
    private static final SimplePath<Void> subPerfilAC = Expressions.path(Void.class, "sub");
    private static final NumberPath<Long> atorPapelPerfilAC = Expressions.numberPath(Long.class, subPerfilAC, "co_ator_papel");

    @Override
    public void query(SQLQuery<LotacaoSyncDTO> query) {
        // Grouping by coAtorPapel gives at most one row per ator papel, so the left join never
        // duplicates lotacao rows when several profiles grant the resource. filter and factory
        // come from the parent.
        SQLQuery<Long> sub = factory.subQuery()
                .from(QRlAtorPapelPerfil.rlAtorPapelPerfil)
                .join(QTbPerfilRecurso.tbPerfilRecurso)
                    .on(QTbPerfilRecurso.tbPerfilRecurso.coPerfil.eq(QRlAtorPapelPerfil.rlAtorPapelPerfil.coPerfil))
                .where(QRlAtorPapelPerfil.rlAtorPapelPerfil.coAtorPapel.in(filter))
                .where(QTbPerfilRecurso.tbPerfilRecurso.noRecurso.eq(Resources.cds.fichaAtividadeColetiva.cadastrar.uri()))
                .groupBy(QRlAtorPapelPerfil.rlAtorPapelPerfil.coAtorPapel)
                .select(QRlAtorPapelPerfil.rlAtorPapelPerfil.coAtorPapel.as(atorPapelPerfilAC.getMetadata().getName()));
        super.query(query);
        // A left join keeps lotacoes without the resource, leaving the joined column null for
        // them.
        query.leftJoin(sub, subPerfilAC)
                .on(QTbLotacao.tbLotacao.coAtorPapel.eq(atorPapelPerfilAC));
    }

    @Override
    public Select<LotacaoSyncDTO> select() {

        // A lotacao matched by the subquery yields 1 and an unmatched one yields 0. The value goes
        // through IntegerToBooleanSelectionConverter into possuiRecurso.
        NumberExpression<Integer> possuiRecurso = new CaseBuilder().when(atorPapelPerfilAC.isNotNull()).then(1).otherwise(0);

        Select<LotacaoSyncDTO> select = super.select();
        select.as(possuiRecurso, MLotacaoSyncDTO.meta.possuiRecurso, new IntegerToBooleanSelectionConverter());
        return select;
    }
}
