/*
 * Runs under the training profile and checks ClearDatabaseTreinamento. Records (tb_prontuario) are
 * seeded with problems, prenatal rows, and reminders with their evolutions. History headers linked
 * by a relation row are also seeded, along with an unrelated tb_uf row. After clearDataBase runs,
 * everything below the records and all history are empty, while the records themselves and tb_uf
 * remain. Further tests check that a key cycle between two tables is broken before the deletes,
 * that QAllForeignKeysHelper lists each child table before its parent, and that the cleaner is
 * registered as a scheduled task.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.scheduling.config.ScheduledTaskHolder;
import org.springframework.scheduling.support.ScheduledMethodRunnable;
import org.springframework.test.context.ActiveProfiles;

import com.querydsl.core.types.Path;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPreNatal;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProblema;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuario;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbUf;
import br.gov.bradebex.esus.sql.q4.QAllForeignKeysHelper;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.app.config.TreinamentoConfig;

/**
 * The training profile is needed because the cleaner bean exists only under it.
 */
@SpringBootTest(classes = Application.class)
@ActiveProfiles(TreinamentoConfig.PROFILE)
class ClearDatabaseTreinamentoTest {

	@Autowired
	private ClearDatabaseTreinamento cleaner;

	@Autowired
	private ScheduledTaskHolder scheduledTasks;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		// Record 1 gets a problem, a prenatal row and a reminder with two evolutions, and record 2
		// gets a problem and a prenatal row.
		jdbc.execute("truncate tb_prontuario, tb_historico_cabecalho, tb_uf cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (1), (2)");
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario) values (10, 1), (20, 2)");
		jdbc.update("insert into tb_pre_natal (co_seq_pre_natal, co_problema) values (100, 10), (200, 20)");
		jdbc.update("insert into tb_lembrete (co_seq_lembrete, co_prontuario) values (30, 1)");
		jdbc.update("insert into tb_lembrete_evolucao (co_seq_lembrete_evolucao, co_lembrete) values (300, 30), (301, 30)");
		jdbc.update("insert into tb_historico_cabecalho (co_seq_historico_cabecalho, co_unico_registro, dt_atendimento, co_tipo_atendimento,"
				+ " co_origem_atendimento) values (1, 'a', now(), 1, 1), (2, 'b', now(), 1, 1)");
		// The relation row links history header 1 to header 2, so it must be cleared along with
		// the headers.
		jdbc.update("insert into rl_historico_cabecalho (co_ficha_concatenada, co_ficha_origem_concatenacao) values (1, 2)");
		// tb_uf has no link to the records and serves as the table that must survive the clean.
		jdbc.update("insert into tb_uf (co_uf, sg_uf) values (42, 'SC')");
	}

	@Test
	void emptiesTheTablesBelowTheRecordAndTheHistoryAndKeepsTheOthers() {
		// Called directly instead of waiting for its schedule.
		cleaner.clearDataBase();

		for (String table : List.of("tb_problema", "tb_pre_natal", "tb_lembrete", "tb_lembrete_evolucao", "tb_historico_cabecalho",
				"rl_historico_cabecalho")) {
			assertEquals(0, count(table), table);
		}
		// Both record rows remain: only the tables that hang from them are emptied.
		assertEquals(2, count("tb_prontuario"));
		assertEquals(1, count("tb_uf"));
	}

	@Test
	void nullsAKeyBetweenTwoDependentTablesBeforeTheDeletes() {
		// The reminder and its last evolution point at each other.
		jdbc.update("update tb_lembrete set co_ultimo_lembrete_evolucao = 301");

		// With each row pointing at the other, neither table can be emptied first, so the deletes
		// succeed only once that key is set to null.
		cleaner.clearDataBase();

		assertEquals(0, count("tb_lembrete"));
		assertEquals(0, count("tb_lembrete_evolucao"));
	}

	@Test
	void putsEachChildBeforeItsParent() {
		// The helper returns the tables that depend on tb_prontuario in delete order. tb_pre_natal
		// references tb_problema, so it must come before it, and neither the root table nor
		// unrelated tables are listed.
		List<Path<?>> tables = new QAllForeignKeysHelper().getChildsFrom(QTbProntuario.tbProntuario);

		assertTrue(tables.indexOf(QTbPreNatal.tbPreNatal) >= 0);
		assertTrue(tables.indexOf(QTbPreNatal.tbPreNatal) < tables.indexOf(QTbProblema.tbProblema));
		assertFalse(tables.contains(QTbProntuario.tbProntuario));
		assertFalse(tables.contains(QTbUf.tbUf));
	}

	@Test
	void isScheduledInTheTrainingProfile() {
		// Passes only if some registered task is a ScheduledMethodRunnable whose target is this
		// same bean instance and whose method is clearDataBase.
		assertTrue(scheduledTasks.getScheduledTasks().stream()
				.map(task -> task.getTask().getRunnable())
				.anyMatch(runnable -> runnable instanceof ScheduledMethodRunnable
						&& ((ScheduledMethodRunnable) runnable).getTarget() == cleaner
						&& ((ScheduledMethodRunnable) runnable).getMethod().getName().equals("clearDataBase")));
	}

	private int count(String table) {
		// The table name is put straight into the SQL, so only the fixed names used in these tests
		// are passed.
		return jdbc.queryForObject("select count(*) from " + table, Integer.class);
	}
}
