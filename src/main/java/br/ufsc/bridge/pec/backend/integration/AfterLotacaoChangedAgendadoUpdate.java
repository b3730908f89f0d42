package br.ufsc.bridge.pec.backend.integration;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbAgendado.tbAgendado;

import java.sql.Timestamp;
import java.util.Set;

import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

import br.gov.bradebex.esus.sql.query.SQLContext;

/**
 * Refresh of appointments whose professional's or citizen's registration changed: they are marked as
 * updated now, so that they are read and sent again.
 */
@Component
@Transactional
public class AfterLotacaoChangedAgendadoUpdate {

	private final SQLContext sqlContext;

	public AfterLotacaoChangedAgendadoUpdate(SQLContext sqlContext) {
		this.sqlContext = sqlContext;
	}

	public void execute(Set<Long> agendadoIds) {
		if (!agendadoIds.isEmpty()) {
			sqlContext.update(tbAgendado)
					.set(tbAgendado.dtAtualizacao, new Timestamp(System.currentTimeMillis()))
					.where(tbAgendado.coSeqAgendado.in(agendadoIds))
					.execute();
		}
	}
}
