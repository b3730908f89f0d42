/*
 * Runs the procedure-history query command through a JPA executor, straight against rows seeded
 * with JdbcTemplate, without going through a service. It shows that procedures flagged automatic
 * are left out by default and included once the selector asks for them.
 */
package br.gov.bradebex.esus.pec.business.impl.command.procedimento;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.historico.HistoricoProcedimentoDtoSeletor;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoProcedimentoDtoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void automaticProceduresOnlyWhenAsked() {
		// Cascade truncation clears dependent rows too, so the fixed ids below can be inserted
		// again on every run.
		jdbc.execute("truncate tb_atend_prof_procedimento, tb_proced, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_proced (co_seq_proced, co_proced, no_proced) values (1, '0301010064', 'CONSULTA MEDICA'), (2, '0401010031', 'DRENAGEM DE ABSCESSO')");
		// Attendance 1 has one automatic procedure (1) and one manual one (2). Attendance 2 has a
		// manual row, which checks that results are limited to the selected attendance.
		jdbc.update("insert into tb_atend_prof_procedimento (co_seq_atend_prof_procedimento, co_atend_prof, co_proced, st_automatico) values (1, 1, 1, true), (2, 1, 2, false), (3, 2, 2, false)");
		HistoricoProcedimentoDtoSeletor seletor = new HistoricoProcedimentoDtoSeletor();
		seletor.setIdAtendimentoProfissional(1L);
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);

		// The default selector drops the automatic procedure and attendance 2's row, which leaves
		// only procedure 2's code.
		assertEquals(List.of("0401010031"), executor.executeQuery(new HistoricoProcedimentoDtoQueryCommand(), seletor).stream().map(HistoricoProcedimentoDto::getCodigo).toList());
		seletor.setMostrarProcedimentoAutomatico(true);
		// With the flag set, both of attendance 1's procedures come back, in this order.
		// Attendance 2's row stays out.
		assertEquals(List.of("CONSULTA MEDICA", "DRENAGEM DE ABSCESSO"), executor.executeQuery(new HistoricoProcedimentoDtoQueryCommand(), seletor).stream().map(HistoricoProcedimentoDto::getNome).toList());
	}
}
