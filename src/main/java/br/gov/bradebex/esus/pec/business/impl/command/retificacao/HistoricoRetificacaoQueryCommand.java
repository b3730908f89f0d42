/*
 * Lists the retifications recorded for one professional attendance. select maps two columns of
 * tb_retificacao_atend onto the DTO fields, and query supplies the table, the equality between the
 * unique attendance code and the command's filter, and the ascending date order; the base command
 * joins both into one SQL query.
 */
package br.gov.bradebex.esus.pec.business.impl.command.retificacao;

import static br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbRetificacaoAtend.tbRetificacaoAtend;

import br.gov.bradebex.esus.pec.business.impl.converter.TimestampToDateSelectionConverter;
import br.gov.bradebex.esus.sql.query.executor.SimpleSqlDslQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoRetificacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoAtendimentoRetificacaoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.sql.SQLQuery;

/**
 * The retifications of one attendance, by its uuid (the String filter), oldest first.
 */
public class HistoricoRetificacaoQueryCommand extends SimpleSqlDslQueryCommand<String, HistoricoAtendimentoRetificacaoDto> {

	@Override
	public Select<HistoricoAtendimentoRetificacaoDto> select() {
		Select<HistoricoAtendimentoRetificacaoDto> select = select(HistoricoAtendimentoRetificacaoDto.class);
		// The stored timestamp becomes a java.util.Date with the same milliseconds, and a null
		// date stays null.
		select.as(tbRetificacaoAtend.dtRetificacao, MHistoricoAtendimentoRetificacaoDto.meta.dataRetificacao, new TimestampToDateSelectionConverter());
		select.as(tbRetificacaoAtend.dsJustificativa, MHistoricoAtendimentoRetificacaoDto.meta.justificativa);
		return select;
	}

	@Override
	public void query(SQLQuery<HistoricoAtendimentoRetificacaoDto> query) {
		// Retifications with the same date have no set order among themselves, because the date is
		// the only sort key.
		query.from(tbRetificacaoAtend)
				.where(tbRetificacaoAtend.coUnicoAtendProf.eq(filter))
				.orderBy(tbRetificacaoAtend.dtRetificacao.asc());
	}
}
