/*
 * Checks three history queries keyed by attendance id: current measurements, measurements brought
 * in from earlier ones, and vaccine doses recorded as earlier doses. Each test truncates and seeds
 * its own tables. The first test runs two commands over the same measurement rows to show how
 * st_medicao_anterior divides them.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAcompanhamentoVacinacaoImpressaoDto;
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
		// Rows 1 and 2 belong to attendance 1 with the earlier-measurement flag false or null,
		// rows 3 and 4 are flagged as earlier, and row 5 belongs to attendance 2.
		jdbc.update("insert into tb_medicao (co_seq_medicao, co_atend_prof, dt_medicao, nu_medicao_peso, nu_medicao_pressao_arterial, st_medicao_anterior, nu_medicao_bcf) values"
				+ " (1, 1, '2026-03-02 10:00', 70, '120/80', false, null), (2, 1, '2026-03-01 10:00', null, null, null, 140),"
				+ " (3, 1, '2025-01-01 10:00', 68, null, true, null), (4, 1, '2025-06-01 10:00', null, '130/90', true, null), (5, 2, '2026-03-01 10:00', 90, null, false, null)");
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);

		List<HistoricoMedicaoDto> medicoes = executor.executeQuery(new HistoricoMedicaoDtoQueryCommand(), 1L);
		// Only row 2 carries a fetal heart rate, 140, so a null flag still counts as a current
		// measurement.
		assertEquals(List.of(140), medicoes.stream().filter(m -> m.getValorBatimentoCardiacoFetal() != null).map(HistoricoMedicaoDto::getValorBatimentoCardiacoFetal).toList());
		// The expected flags, false then true, fit row 2 (the earlier one, holding only a fetal
		// heart rate) coming before row 1 (with weight and blood pressure), and they confirm
		// exactly two current rows.
		assertEquals(List.of(false, true), medicoes.stream().map(HistoricoMedicaoDto::getExameFisicoPreenchido).toList());

		List<HistoricoMedicoesAnterioresDto> anteriores = executor.executeQuery(new HistoricoMedicoesAnterioresDtoQueryCommand(), 1L);
		// Only rows 3 and 4 come back, and row 4, the more recent of the two, comes first.
		assertEquals("130/90", anteriores.get(0).getValorPressaoArterial());
		// The stored weight of 68 is read as the Double 68.0.
		assertEquals(68.0, anteriores.get(1).getPeso());
		assertEquals(2, anteriores.size());
	}

	@Test
	void earlierDosesWrittenDownInTheAttendance() {
		jdbc.execute("truncate tb_registro_vacinacao, tb_vacinacao, tb_imunobiologico, tb_dose_imunobiologico, tb_atend_prof, tb_prontuario cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (1)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_imunobiologico (co_imunobiologico, no_imunobiologico) values (1, 'BCG'), (2, 'Hepatite B')");
		jdbc.update("insert into tb_dose_imunobiologico (co_dose_imunobiologico) values (1)");
		// Vaccination 1 belongs to attendance 1 and vaccination 2 to attendance 2.
		jdbc.update("insert into tb_vacinacao (co_seq_vacinacao, co_prontuario, co_atend_prof) values (1, 1, 1), (2, 1, 2)");
		// Under vaccination 1, rows 1 and 2 are earlier doses and row 3 is a current dose; row 4
		// is an earlier dose under attendance 2.
		jdbc.update("insert into tb_registro_vacinacao (co_seq_registro_vacinacao, co_vacinacao, co_tipo_registro_vacinacao, co_imunobiologico, co_dose_imunobiologico, dt_aplicacao, st_registro_anterior) values"
				+ " (1, 1, 1, 2, 1, '2020-05-01', 1), (2, 1, 1, 1, 1, '2019-01-01', 1), (3, 1, 1, 1, 1, '2026-03-01', 0), (4, 2, 1, 2, 1, '2018-01-01', 1)");

		List<HistoricoAcompanhamentoVacinacaoImpressaoDto> doses = new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoRegistrosAnterioresDtoQueryCommand(), 1L);
		// Row 3, a current BCG dose, and row 4 of attendance 2 are left out; the BCG dose is also
		// the older one, so this data cannot tell name order from application order.
		assertEquals(List.of("BCG", "Hepatite B"), doses.stream().map(HistoricoAcompanhamentoVacinacaoImpressaoDto::getImunobiologico).toList());
	}
}
