/*
 * Repoints regulation rows to a merged medical record and to new requested-exam ids, all through
 * one batched update. merge builds the update, lets both helpers add batch entries to it, then
 * executes it once.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRegulacao.tbRegulacao;

import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.SQLUpdateWrapper;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UnificacaoRegulacaoServiceImpl {

    @Autowired
    private SQLContext sqlContext;

    public void merge(Long novoProntuarioId, List<Long> oldProntuarioIds, Map<Long, Long> oldIdRequisicaoNewIdResquisicao) {
        SQLUpdateWrapper update = this.sqlContext.update(tbRegulacao);
        updateProntuarios(update, novoProntuarioId, oldProntuarioIds);
        updateExames(update, oldIdRequisicaoNewIdResquisicao);
        // Nothing is written until this call, so both helpers must run before it.
        update.execute();
    }

    private void updateProntuarios(SQLUpdateWrapper query, Long novoProntuarioId, List<Long> oldProntuarioIds) {
        // One entry per old id: for ids [10, 11] and new id 20, rows with coProntuario 10 or 11
        // both end up with 20.
        oldProntuarioIds.forEach(oldId ->
            query.set(tbRegulacao.coProntuario, novoProntuarioId)
                    .where(tbRegulacao.coProntuario.eq(oldId))
                    .addBatch());
    }

    private void updateExames(SQLUpdateWrapper query, Map<Long, Long> oldIdRequisicaoNewIdResquisicao) {
        // Each map pair changes only rows whose coExameRequisitado equals the key; an empty map
        // adds no entries.
        oldIdRequisicaoNewIdResquisicao.forEach((oldId, newId) ->
            query.set(tbRegulacao.coExameRequisitado, newId)
                    .where(tbRegulacao.coExameRequisitado.eq(oldId))
                    .addBatch());
    }

}
