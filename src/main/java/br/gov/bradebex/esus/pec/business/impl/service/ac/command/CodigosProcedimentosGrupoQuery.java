/*
 * Returns the codigoMS of every procedure whose tpProced is GRUPO, optionally limited to those
 * updated at or after a given date.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac.command;

import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.enums.TipoProcedimentoDbEnum;
import br.ufsc.bridge.pec.model.procedimento.q4.QProcedimento;

import com.querydsl.jpa.impl.JPAQuery;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CodigosProcedimentosGrupoQuery {
    @Autowired
    private DAO dao;

    public List<String> execute(final Date dataUltimaAtualizacao) {
        final JPAQuery<String> query = this.dao.queryFactory()
                .select(QProcedimento.procedimento.codigoMS)
                .from(QProcedimento.procedimento)
                .where(QProcedimento.procedimento.tpProced.eq(TipoProcedimentoDbEnum.GRUPO));

        // A null date, or one at or before the epoch (getTime() <= 0), adds no date filter, so
        // every group procedure is returned. Otherwise atualizadoEm must be greater than or equal
        // to the given instant.
        if (dataUltimaAtualizacao != null && dataUltimaAtualizacao.getTime() > 0) {
            query.where(QProcedimento.procedimento.atualizadoEm.goe(dataUltimaAtualizacao.toInstant()));
        }
        return query.fetch();
    }
}
