/*
 * Copies ad-cidadao rows from the prontuarios being merged onto the master prontuario as new rows
 * with fresh sequence ids; the source rows are read but never updated or deleted here. merge first
 * copies every row whose destination is not PERMANENCIA, then picks at most one PERMANENCIA row
 * from all the sources and copies it the same way. The questions of that picked row are then
 * copied to point at its copy. The picked row has the latest last-visit date when any candidate
 * has one, otherwise the latest admission date.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.model.res.enums.CondutaDesfechoDbEnum;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAdCidadao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAdQuestao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbAdCidadao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbAdQuestao;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.ufsc.bridge.pec.model.querydsl.QueryDslUtils;

import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class AtendimentoDomiciliarMergeServiceImpl {

	@Autowired
	private SQLContext sqlContext;
	
	/**
	 * The order matters only for the sequence ids handed out: closed rows get their new ids before
	 * the open row does.
	 */
	public void merge (Long idProntuarioMaster, List<Long> coSeqProntuariosForMerge) {
        mergeAdCidadaoFechados(idProntuarioMaster, coSeqProntuariosForMerge);
        mergeAdCidadaoComConflito(idProntuarioMaster, coSeqProntuariosForMerge);
    }
    
    /**
     * Only one open row survives the merge, so with two sources each holding an open PERMANENCIA
     * row, just the chosen one is copied and the other stays on its old prontuario.
     */
    private void mergeAdCidadaoComConflito (Long idProntuarioMaster, List<Long> coSeqProntuariosForMerge) {
        QTbAdCidadao tbAdCidadao = QTbAdCidadao.tbAdCidadao;
        String
        		sequenceAdCidadao = TableColumnSequences.sequenceOfColumn(tbAdCidadao.coSeqAdCidadao);
        // limit(1) keeps fetchOne to a single row, so several matching rows yield the first by the
        // ordering set below instead of an error.
        SQLQuery<?>
        		query = sqlContext.newQuery()
        								   .from(tbAdCidadao)
        								   .where(
        										   tbAdCidadao.coProntuario.in(coSeqProntuariosForMerge)
        										   										   .and(tbAdCidadao.coAdDestino.eq(CondutaDesfechoDbEnum.PERMANENCIA.getId()))
        										   )
        								   .limit(1);

        // Rows with no last-visit date are filtered out so they cannot be picked over dated rows.
        // For example, visits dated March and May with one undated row pick the May row, and with
        // no dates at all the latest admission wins.
        if (hasDtUltimaVisita(coSeqProntuariosForMerge)) {
        		query.where(tbAdCidadao.dtUltimaVisita.isNotNull());
        		query.orderBy(tbAdCidadao.dtUltimaVisita.desc());
        } else {
        		query.orderBy(tbAdCidadao.dtAdmissao.desc());
        }
        TbAdCidadao
        		adCidadaoPermanencia = query.select(tbAdCidadao).fetchOne();
        
        // A null result means no source holds an open PERMANENCIA row, and nothing is copied.
        if (adCidadaoPermanencia != null) {
            // The old id must be read before the key is overwritten, because the questions are
            // found by the id of the source row.
            Long oldIdAdCidadaoPermanencia = adCidadaoPermanencia.getCoSeqAdCidadao();

            adCidadaoPermanencia.setCoProntuario(idProntuarioMaster);
        		adCidadaoPermanencia.setCoSeqAdCidadao(sqlContext.newQuery().select(SQLExpressions.nextval(sequenceAdCidadao)).fetchOne());

        		// Inserting the same object with a new key and the master prontuario creates a
        		// copy; the source row keeps its own key and prontuario.
        		sqlContext.insert(tbAdCidadao).populate(adCidadaoPermanencia).execute();
        		mergeAdQuestao(adCidadaoPermanencia.getCoSeqAdCidadao(), oldIdAdCidadaoPermanencia);
        }
    }

    /**
     * Each question of the old row is re-inserted under a new sequence id and pointed at the new
     * row. An old row with no questions inserts nothing.
     */
    private void mergeAdQuestao (Long idAdCidadaoMaster, Long idAdCidadaoOld) {
        QTbAdQuestao tbQuestao = QTbAdQuestao.tbAdQuestao;
        String sequenceAdQuestao = TableColumnSequences.sequenceOfColumn(tbQuestao.coSeqAdQuestao);
        List<TbAdQuestao>
            questoes = sqlContext.newQuery().from(tbQuestao)
                                  .where(tbQuestao.coAdCidadao.eq(idAdCidadaoOld))
                                  .select(tbQuestao)
                                  .fetch();
        for (TbAdQuestao questao : questoes) {
        		questao.setCoSeqAdQuestao(sqlContext.newQuery().select(SQLExpressions.nextval(sequenceAdQuestao)).fetchOne());
        		questao.setCoAdCidadao(idAdCidadaoMaster);
        		sqlContext.insert(tbQuestao).populate(questao).execute();
        }
    }

    private void mergeAdCidadaoFechados (Long idProntuarioMaster, List<Long> coSeqProntuariosForMerge) {
        QTbAdCidadao tbAdCidadao = QTbAdCidadao.tbAdCidadao;
        String sequenceAdCidadao = TableColumnSequences.sequenceOfColumn(tbAdCidadao.coSeqAdCidadao);
        // Ascending source ids make the copies take new ids in the same relative order as the
        // originals.
        List<TbAdCidadao>
            adsCidadao = sqlContext.newQuery().from(tbAdCidadao)
                                   .where(tbAdCidadao.coProntuario.in(coSeqProntuariosForMerge)
                                           .and(tbAdCidadao.coAdDestino.ne(CondutaDesfechoDbEnum.PERMANENCIA.getId()))
                                   )
                                   .orderBy(tbAdCidadao.coSeqAdCidadao.asc())
                                   .select(tbAdCidadao)
                                   .fetch();
        for (TbAdCidadao adCidadao : adsCidadao) {
            adCidadao.setCoProntuario(idProntuarioMaster);
            adCidadao.setCoSeqAdCidadao(sqlContext.newQuery().select(SQLExpressions.nextval(sequenceAdCidadao)).fetchOne());
            sqlContext.insert(tbAdCidadao).populate(adCidadao).execute();
        }
    }

    /**
     * Uses the same prontuario and PERMANENCIA filter as the open-row query, so the two agree on
     * which rows are candidates.
     */
    private boolean hasDtUltimaVisita (List<Long> coSeqProntuariosForMerge) {
        QTbAdCidadao tbAdCidadao = QTbAdCidadao.tbAdCidadao;
        return QueryDslUtils.wrap(
        		sqlContext.newQuery().from(tbAdCidadao)
        								   .where(tbAdCidadao.coProntuario.in(coSeqProntuariosForMerge)
        								   		.and(tbAdCidadao.coAdDestino.eq(CondutaDesfechoDbEnum.PERMANENCIA.getId()))
        								   		.and(tbAdCidadao.dtUltimaVisita.isNotNull()))).exists();
    }
}
