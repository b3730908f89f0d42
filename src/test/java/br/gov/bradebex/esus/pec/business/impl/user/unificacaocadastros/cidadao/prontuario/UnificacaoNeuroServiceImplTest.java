/*
 * Checks the three neurodevelopment merges: milestones, phenotypic alterations and risk factors.
 * Their tables have the same layout and are seeded the same way in one loop. For each detail, each
 * merge copies into record 100 the row or rows whose last evolution belongs to the attendance that
 * ended latest. Rows tied on that attendance are all copied. Record 13 is never considered, and
 * the source rows stay.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class UnificacaoNeuroServiceImplTest {

	@Autowired
	private UnificacaoNeuroServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario, tb_atend_prof, tb_neuro_marco, tb_neuro_marco_evolucao, tb_neuro_alter_fenot,"
				+ " tb_neuro_alter_fenot_evolucao, tb_neuro_fator_risco, tb_neuro_fator_risco_evolucao cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (11), (12), (13), (100)");
		// Attendance 33 ends latest, but only record 13 refers to it. Between 31 and 32,
		// attendance 32 is the newer.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, dt_fim) values (31, '2026-01-01 10:00'), (32, '2026-02-01 10:00'),"
				+ " (33, '2026-05-01 10:00')");
		// Per table: detalhe 1 on both records (the one of record 12 has the newer attendance), detalhe 2 on record 11 only,
		// and detalhe 1 on another citizen's record 13, newest of all.
		for (String t : List.of("marco", "alter_fenot", "fator_risco")) {
			jdbc.execute("select setval('seq_neuro_" + t + "', 1000)");
			// Evolutions 10 and 12 belong to attendance 31, 11 to 32 and 13 to 33. Like the next
			// insert, this relies on the table's column order.
			jdbc.update("insert into tb_neuro_" + t + "_evolucao values (10, 31), (11, 32), (12, 31), (13, 33)");
			// Columns are key, record, detail, unique id and last evolution, which matches the
			// fields the copies helper reads back.
			jdbc.update("insert into tb_neuro_" + t + " values (1, 11, 1, 101, 10), (2, 12, 1, 102, 11), (3, 11, 2, 103, 12), (4, 13, 1, 104, 13)");
		}
	}

	private List<String> copies(String table) {
		// Each copy is rendered as detail:unique id:last evolution for record 100 and sorted as
		// text.
		return jdbc.queryForList("select concat_ws(':', co_" + table + "_detalhe, co_unico_" + table + ", co_ultimo_" + table + "_evolucao)"
				+ " from tb_neuro_" + table + " where co_prontuario = 100 order by 1", String.class);
	}

	@Test
	void theMilestoneOfTheNewestAttendanceOfEachDetailIsCopied() {
		service.mergeMarco(100L, List.of(11L, 12L));

		// For detail 1, row 2 (attendance 32) beats row 1 (attendance 31), and detail 2 has only
		// row 3. The copies point at the existing evolutions 11 and 12.
		assertEquals(List.of("1:102:11", "2:103:12"), copies("marco"));
		assertEquals(4, jdbc.queryForObject("select count(*) from tb_neuro_marco where co_prontuario <> 100", Integer.class));
	}

	@Test
	void milestonesTiedOnTheNewestAttendanceAreAllCopiedOncePerUniqueId() {
		// With every evolution on attendance 32, both detail-1 rows of records 11 and 12 tie on
		// the newest attendance.
		jdbc.update("update tb_neuro_marco_evolucao set co_atend_prof = 32");

		service.mergeMarco(100L, List.of(11L, 12L));

		// Both tied rows are copied, one for each unique id, next to detail 2.
		assertEquals(List.of("1:101:10", "1:102:11", "2:103:12"), copies("marco"));
	}

	@Test
	void thePhenotypicAlterationOfTheNewestAttendanceOfEachDetailIsCopied() {
		service.mergeAlteracaoFenotipica(100L, List.of(11L, 12L));

		// The phenotypic-alteration merge must pick the same rows as the milestone merge for the
		// same seed.
		assertEquals(List.of("1:102:11", "2:103:12"), copies("alter_fenot"));
	}

	@Test
	void theRiskFactorOfTheNewestAttendanceOfEachDetailIsCopied() {
		service.mergeFatorRisco(100L, List.of(11L, 12L));

		// The risk-factor merge must do the same on its own table.
		assertEquals(List.of("1:102:11", "2:103:12"), copies("fator_risco"));
	}
}
