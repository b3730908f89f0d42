package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicoesAnterioresDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoMedicaoQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void measurementsOfTheAttendanceApartFromTheCopiedOnes() {
		jdbc.execute("truncate tb_medicao, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_medicao (co_seq_medicao, co_atend_prof, dt_medicao, nu_medicao_peso, nu_medicao_pressao_arterial, st_medicao_anterior, nu_medicao_bcf) values"
				+ " (1, 1, '2026-03-02 10:00', 70, '120/80', false, null), (2, 1, '2026-03-01 10:00', null, null, null, 140),"
				+ " (3, 1, '2025-01-01 10:00', 68, null, true, null), (4, 1, '2025-06-01 10:00', null, '130/90', true, null), (5, 2, '2026-03-01 10:00', 90, null, false, null)");
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);

		List<HistoricoMedicaoDto> medicoes = executor.executeQuery(new HistoricoMedicaoDtoQueryCommand(), 1L);
		assertEquals(List.of(140), medicoes.stream().filter(m -> m.getValorBatimentoCardiacoFetal() != null).map(HistoricoMedicaoDto::getValorBatimentoCardiacoFetal).toList());
		assertEquals(List.of(false, true), medicoes.stream().map(HistoricoMedicaoDto::getExameFisicoPreenchido).toList());

		List<HistoricoMedicoesAnterioresDto> anteriores = executor.executeQuery(new HistoricoMedicoesAnterioresDtoQueryCommand(), 1L);
		assertEquals("130/90", anteriores.get(0).getValorPressaoArterial());
		assertEquals(68.0, anteriores.get(1).getPeso());
		assertEquals(2, anteriores.size());
	}
}
