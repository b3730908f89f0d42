/*
 * Checks the prenatal measurement query for one attendance, where the pregnancy is stored on the
 * master record of a record group while the attendance sits on another record of that group. It
 * also checks the separate fallback query, which finds a pregnancy stored only on the attendance's
 * own record. Both commands are looked up by attendance id through executeQueryUniqueResult, which
 * yields null when nothing matches.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.atendimento.prenatal.HistoricoMedicaoPreNatalDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoMedicaoPreNatalDtoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void pregnancyOfTheAttendanceFromTheMasterRecord() {
		// Cascade truncation empties every table the chain record, problem, attendance and
		// pregnancy touches, so the fixed ids below cannot clash with earlier data.
		jdbc.execute("truncate tb_atend_prof_pre_natal, tb_pre_natal, tb_tipo_edema, tb_tipo_gravidez, tb_problema, tb_atend_prof, tb_atend, tb_prontuario cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (1, 1), (2, 1)");
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario) values (1, 1)");
		// Both attendances sit on record 2, not on record 1 where the pregnancy problem lives, so
		// the query has to cross the record group to reach it.
		jdbc.update("insert into tb_atend (co_seq_atend, co_prontuario) values (1, 2), (2, 2)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend) values (10, 1), (11, 2)");
		jdbc.update("insert into tb_tipo_gravidez (co_tipo_gravidez, tp_gravidez, ds_tipo_gravidez) values (2, 'GEMELAR', 'Gemelar')");
		jdbc.update("insert into tb_tipo_edema (co_tipo_edema, tp_edema, ds_tipo_edema) values (2, 'UMA_CRUZ', '+')");
		// The same pregnancy code on the master record and on the merged one: only the master's counts.
		jdbc.update("insert into tb_pre_natal (co_seq_pre_natal, co_problema, co_unico_pre_natal, co_prontuario, co_tipo_gravidez, st_alto_risco)"
				+ " values (1, 1, 500, 1, 2, 1), (2, 1, 500, 2, null, 0)");
		// Attendance 10 records a planned pregnancy, no fetal movement and edema type 2;
		// attendance 11 records an unplanned pregnancy and leaves fetal movement and edema null.
		jdbc.update("insert into tb_atend_prof_pre_natal (co_atend_prof, co_unico_pre_natal, st_gravidez_planejada, st_movimentacao_fetal, co_tipo_edema)"
				+ " values (10, 500, 1, 0, 2), (11, 500, 0, null, null)");

		HistoricoMedicaoPreNatalDto dto = new JPAQueryCommandExecutor(dao)
				.executeQueryUniqueResult(new HistoricoMedicaoPreNatalDtoQueryCommand(), 10L);

		// The pregnancy type and the high-risk flag come from the master's row 1 (type 2, flag 1);
		// row 2 has a null type and a flag of 0.
		assertEquals("Gemelar", dto.getTipoGravidez());
		// Edema type 2 resolves to its description, '+'.
		assertEquals("+", dto.getEdema());
		assertTrue(dto.getIsGravidezAltoRisco());
		assertTrue(dto.getGravidezPlanejada());
		// The stored 0 maps to false, which is not the same as the null stored for attendance 11.
		assertEquals(false, dto.getMovimentacaoFetal());
		// Attendance 11 has no edema type, so the description comes back as null rather than
		// failing.
		assertNull(new JPAQueryCommandExecutor(dao).executeQueryUniqueResult(new HistoricoMedicaoPreNatalDtoQueryCommand(), 11L).getEdema());

		// A pregnancy recorded only on the attendance's own record: the fallback finds it, the main query does not.
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (3, 1)");
		// Record 3 joins group 1, but its pregnancy 700 is stored on record 3 itself and not on
		// the master record.
		jdbc.update("insert into tb_atend (co_seq_atend, co_prontuario) values (3, 3)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend) values (12, 3)");
		jdbc.update("insert into tb_pre_natal (co_seq_pre_natal, co_problema, co_unico_pre_natal, co_prontuario, st_alto_risco) values (3, 1, 700, 3, 1)");
		jdbc.update("insert into tb_atend_prof_pre_natal (co_atend_prof, co_unico_pre_natal) values (12, 700)");
		// No row matches for attendance 12, so the main query's unique result is null.
		assertNull(new JPAQueryCommandExecutor(dao).executeQueryUniqueResult(new HistoricoMedicaoPreNatalDtoQueryCommand(), 12L));
		// The fallback reads row 3's high-risk flag of 1 as true.
		assertTrue(new JPAQueryCommandExecutor(dao).executeQueryUniqueResult(new HistoricoMedicaoPreNatalDtoFallbackQueryCommand(), 12L).getIsGravidezAltoRisco());
	}
}
