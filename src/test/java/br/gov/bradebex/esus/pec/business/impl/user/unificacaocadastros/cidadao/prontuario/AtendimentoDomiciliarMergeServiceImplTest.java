/*
 * Checks that merging records 11 and 12 into record 100 copies their home-care rows to 100. Every
 * row whose destino is not PERMANENCIA is copied without its questions. Only one PERMANENCIA row
 * is copied, with its questions: the one with the latest last visit, or, when none was visited,
 * the one with the latest admission. The source rows stay in place, and record 13's row is never
 * considered.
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
class AtendimentoDomiciliarMergeServiceImplTest {

	/**
	 * Each copy is rendered as unique id, destino and number of questions, ordered by key. Because
	 * the sequence starts above the seeded keys, this order is also the order in which the copies
	 * were inserted.
	 */
	private static final String COPIES = "select a.co_unico_ad_cidadao || ':' || a.co_ad_destino || ':' || (select count(*) from tb_ad_questao q"
			+ " where q.co_ad_cidadao = a.co_seq_ad_cidadao) from tb_ad_cidadao a where a.co_prontuario = 100 order by a.co_seq_ad_cidadao";

	@Autowired
	private AtendimentoDomiciliarMergeServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario, tb_ad_cidadao, tb_ad_questao cascade");
		// Moving both sequences past the seeded keys keeps the copies' new keys from colliding
		// with them.
		jdbc.execute("select setval('seq_ad_cidadao', 1000)");
		jdbc.execute("select setval('seq_ad_questao', 1000)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (11), (12), (13), (100)");
		// destino 1 is PERMANENCIA; 5 belongs to another citizen
		jdbc.update("insert into tb_ad_cidadao (co_seq_ad_cidadao, co_unico_ad_cidadao, co_prontuario, co_ad_destino, dt_admissao, dt_ultima_visita)"
				+ " values (1, 1, 11, 2, '2025-01-01', null), (2, 2, 11, 1, '2026-01-01', '2026-03-01'),"
				+ " (3, 3, 12, 1, '2026-02-01', null), (4, 4, 12, 3, '2025-06-01', null), (5, 5, 13, 1, '2026-02-01', '2026-04-01')");
		// Question 24 hangs on closed row 1, yet that row's copy is expected with zero questions.
		// Questions travel only with the PERMANENCIA copy.
		jdbc.update("insert into tb_ad_questao (co_seq_ad_questao, co_ad_cidadao) values (21, 2), (22, 2), (23, 3), (24, 1)");
	}

	@Test
	void closedRecordsAndTheLastVisitedPermanenceWithItsQuestionsAreCopied() {
		service.merge(100L, List.of(11L, 12L));

		// Closed rows 1 and 4 come first. Row 2 is the permanence kept, because only it (among 11
		// and 12) has a last visit, and its 2 questions come along.
		assertEquals(List.of("1:2:0", "4:3:0", "2:1:2"), jdbc.queryForList(COPIES, String.class));
		// All five original rows are still outside record 100, so the merge copies rather than
		// moves.
		assertEquals(5, jdbc.queryForObject("select count(*) from tb_ad_cidadao where co_prontuario <> 100", Integer.class));
	}

	@Test
	void withoutAnyVisitTheLatestAdmissionIsThePermanenceCopied() {
		jdbc.update("update tb_ad_cidadao set dt_ultima_visita = null");

		service.merge(100L, List.of(11L, 12L));

		// With no visits anywhere, row 3's admission is later than row 2's, so row 3 and its
		// single question are copied.
		assertEquals(List.of("1:2:0", "4:3:0", "3:1:1"), jdbc.queryForList(COPIES, String.class));
	}
}
