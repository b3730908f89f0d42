/*
 * Lists the immunobiological name and application date of each earlier dose recorded in one
 * professional attendance. The attendance is reached through the vaccination record, not the dose
 * itself, and only doses flagged as earlier records are kept.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.ufsc.bridge.pec.model.loteimuno.q4.QImunobiologico.imunobiologico;
import static br.ufsc.bridge.pec.model.vacinacao.q4.QRegistroVacinacao.registroVacinacao;
import static br.ufsc.bridge.pec.model.vacinacao.q4.QVacinacao.vacinacao;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAcompanhamentoVacinacaoImpressaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoAcompanhamentoVacinacaoImpressaoDto;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The doses given earlier that one attendance (the Long filter) wrote down, by date.
 */
public class HistoricoRegistrosAnterioresDtoQueryCommand extends JPAQueryCommand<Long, HistoricoAcompanhamentoVacinacaoImpressaoDto> {

	@Override
	public Select<HistoricoAcompanhamentoVacinacaoImpressaoDto> select() {
		MHistoricoAcompanhamentoVacinacaoImpressaoDto meta = MHistoricoAcompanhamentoVacinacaoImpressaoDto.meta;
		Select<HistoricoAcompanhamentoVacinacaoImpressaoDto> select = select(HistoricoAcompanhamentoVacinacaoImpressaoDto.class);
		select.as(imunobiologico.nome, meta.imunobiologico);
		// The stored application date is converted with DateUtils.asDate before it is set in the
		// DTO, so the DTO's dataAplicacao has the type that method returns.
		select.as(registroVacinacao.dataAplicacao, meta.dataAplicacao, DateUtils::asDate);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoAcompanhamentoVacinacaoImpressaoDto> query) {
		// Both joins are inner joins, so a dose without a vaccination or an immunobiological is
		// dropped. The attendance test goes through vacinacao.atendProf. stRegistroAnterior true
		// excludes doses applied in the attendance itself. Doses on the same date have no set
		// order.
		query.from(registroVacinacao)
				.join(registroVacinacao.vacinacao(), vacinacao)
				.join(registroVacinacao.imunobiologico(), imunobiologico)
				.where(vacinacao.atendProf().id.eq(filter), registroVacinacao.stRegistroAnterior.isTrue())
				.orderBy(registroVacinacao.dataAplicacao.asc());
	}
}
