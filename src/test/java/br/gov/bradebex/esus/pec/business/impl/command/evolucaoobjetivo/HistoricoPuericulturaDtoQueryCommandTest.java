/*
 * Checks that the childcare query returns the breastfeeding type recorded for one attendance, and
 * no result for an attendance that has no childcare row.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoobjetivo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.atendimento.puericultura.TipoAleitamentoMaterno;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoPuericulturaDtoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void breastfeedingOfTheAttendance() {
		jdbc.execute("truncate tb_atend_prof_puericultura, tb_atend_prof cascade");
		// Attendance 3 gets no childcare row, which gives the empty case.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2), (3)");
		jdbc.update("insert into tb_atend_prof_puericultura (co_seq_atend_prof_puericultura, co_atend_prof, tp_aleitamento_materno) values"
				+ " (1, 1, 'PREDOMINANTE'), (2, 2, 'EXCLUSIVO')");

		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);
		// Attendance 2's 'EXCLUSIVO' maps to the enum constant of that name; attendance 1's
		// PREDOMINANTE row must not leak in.
		assertEquals(TipoAleitamentoMaterno.EXCLUSIVO, executor.executeQueryUniqueResult(new HistoricoPuericulturaDtoQueryCommand(), 2L).getAleitamento());
		// With no matching row the unique-result call returns null instead of throwing.
		assertNull(executor.executeQueryUniqueResult(new HistoricoPuericulturaDtoQueryCommand(), 3L));
	}
}
