/*
 * Checks two query commands against rows seeded through JdbcTemplate: one lists the requests of an
 * attendance, the other lists the items of a given list of request ids. Both run through a
 * JPAQueryCommandExecutor built on the injected DAO and fill the same
 * HistoricoSolicitacaoEsusRegDto type.
 */
package br.gov.bradebex.esus.pec.business.impl.command.esusregulacao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoSolicitacaoEsusRegDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.esusregulacao.TipoSolicitacaoEsusRegEnum;

@SpringBootTest(classes = Application.class)
class HistoricoSolicitacaoEsusRegQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void requestsOfTheAttendanceAndTheirItems() {
		// Truncating with cascade clears rows left by other tests and any rows referencing these
		// tables, so the fixed ids inserted next start from empty tables.
		jdbc.execute("truncate tb_solicitacao_item_esus_reg, tb_solicitacao_esus_reg, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		// Attendance 1 owns requests 1 and 2, and attendance 2 owns request 3, which the query for
		// attendance 1 must leave out.
		jdbc.update("insert into tb_solicitacao_esus_reg (co_seq_solicitacao_esus_reg, co_atend_prof, tp_solicitacao) values (1, 1, 'EXAME'), (2, 1, 'CONSULTA'), (3, 2, 'EXAME')");
		jdbc.update("insert into tb_solicitacao_item_esus_reg (co_seq_solicitacao_item_esus_reg, co_solicitacao_esus_reg, ds_item) values"
				+ " (1, 1, 'Ultrassonografia'), (2, 2, 'Cardiologia'), (3, 3, 'Raio X')");
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);

		List<HistoricoSolicitacaoEsusRegDto> solicitacoes = executor.executeQuery(new HistoricoSolicitacaoEsusRegDtoQueryCommand(), 1L);
		// The expected order, EXAME then CONSULTA, matches request ids 1 and 2, and request 3 of
		// attendance 2 is absent.
		assertEquals(List.of(TipoSolicitacaoEsusRegEnum.EXAME, TipoSolicitacaoEsusRegEnum.CONSULTA),
				solicitacoes.stream().map(HistoricoSolicitacaoEsusRegDto::getTipo).toList());

		List<HistoricoSolicitacaoEsusRegDto> itens = executor.executeQuery(new HistoricoSolicitacaoItemEsusRegDtoQueryCommand(), List.of(1L, 2L));
		// The expected order matches the alphabetical order of the descriptions, so Cardiologia
		// comes first although its request id is higher; Raio X belongs to request 3, which is not
		// in the id list.
		assertEquals(List.of("Cardiologia", "Ultrassonografia"), itens.stream().map(HistoricoSolicitacaoEsusRegDto::getDescricao).toList());
		// Each item carries the id of its own request, so the ids read 2 then 1, following the
		// descriptions.
		assertEquals(List.of(2L, 1L), itens.stream().map(HistoricoSolicitacaoEsusRegDto::getSolicitacaoId).toList());
	}
}
