/*
 * Collects the ids of scheduled entries of type CONSULTA whose origin is PEC and that belong to
 * the given prontuarios. It hands them, as a set, to the injected after-lotacao-change update.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAgendado;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.ufsc.bridge.pec.backend.integration.AfterLotacaoChangedAgendadoUpdate;
import br.ufsc.bridge.pec.model.enums.TipoAgendamento;
import br.ufsc.bridge.pec.model.origem.OrigemDbEnum;

import java.util.HashSet;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UnificacaoAgendadoServiceImpl {
	
	@Autowired SQLContext sqlContext;
	@Autowired private AfterLotacaoChangedAgendadoUpdate afterLotacaoChangedAgendadoUpdate;
	
	/**
	 * An empty prontuario list, or one with no matching entries, still calls the update, just with
	 * an empty set.
	 */
	public void atualizarSituacaoCadastroCidadaoAgendamento (List<Long> coSeqProntuarios) {
        QTbAgendado tbAgendado = QTbAgendado.tbAgendado;
        List<Long>
        		agendadoIds = sqlContext.newQuery().from(tbAgendado)
		        							   .where(tbAgendado.coProntuario.in(coSeqProntuarios)
		        									   							   .and(tbAgendado.tpAgendamento.eq(TipoAgendamento.CONSULTA.getId().intValue()))
		        									   							   .and(tbAgendado.coOrigem.eq(Long.valueOf(OrigemDbEnum.PEC.getId())))
		        									   							   )
		        							   .select(tbAgendado.coSeqAgendado)
		        							   .fetch();
        // The set drops duplicate ids.
        afterLotacaoChangedAgendadoUpdate.execute(new HashSet<>(agendadoIds));
    }
}
