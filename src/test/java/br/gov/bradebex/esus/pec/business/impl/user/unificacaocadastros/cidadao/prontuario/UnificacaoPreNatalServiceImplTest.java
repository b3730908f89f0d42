/*
 * Checks that merging pregnancy problems into record 100 carries their pre-natal rows along. The
 * service gets a map from each old problem key to its copy. Each copy should get the old problem's
 * pre-natal, or one borrowed from another active pregnancy of the same old record. An active
 * pregnancy with nothing to borrow should get a new one, and a resolved problem none.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class UnificacaoPreNatalServiceImplTest {

	@Autowired
	private UnificacaoPreNatalServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Old pregnancy problems: 3 with its pre-natal (unique id 501); 6 active without one, beside active pregnancies 7
	 * (pre-natal 502) and 8 (pre-natal 503, a later row) of the same record; 9 active, alone in its record; 10 resolved
	 * without one. Their copies on record 100 are 103, 106, 109 and 110.
	 */
	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario, tb_ciap, tb_problema, tb_problema_evolucao, tb_pre_natal cascade");
		// New pre-natal keys start above 1000, clear of the seeded keys 1 to 3.
		jdbc.execute("select setval('seq_pre_natal', 1000)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (11), (12), (14), (100)");
		jdbc.update("insert into tb_ciap values (1, 'W78')");
		jdbc.update("insert into tb_problema_evolucao (co_seq_problema_evolucao, co_unico_problema, co_situacao_problema)"
				+ " values (3, 3, 1), (6, 6, 1), (7, 7, 1), (8, 8, 1), (9, 9, 1), (10, 10, 3)");
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario, co_ciap, co_unico_problema, co_ultimo_problema_evolucao)"
				+ " values (3, 11, 1, 3, 3), (6, 12, 1, 6, 6), (7, 12, 1, 7, 7), (8, 12, 1, 8, 8), (9, 14, 1, 9, 9), (10, 14, 1, 10, 10),"
				+ " (103, 100, 1, 3, 3), (106, 100, 1, 6, 6), (109, 100, 1, 9, 9), (110, 100, 1, 10, 10)");
		// Values follow table column order: key, problem, record, unique id. Problem 6 is expected
		// to get 502 from row 2, not 503 from the later row 3.
		jdbc.update("insert into tb_pre_natal values (1, 3, 11, 501), (2, 7, 12, 502), (3, 8, 12, 503)");
	}

	@Test
	void eachNewPregnancyProblemGetsTheOldPreNatalOrASimilarOneOrABlankOneWhenActive() {
		service.merge(100L, Map.of(3L, 103L, 6L, 106L, 9L, 109L, 10L, 110L));

		// The case prints own when a row's unique id equals its own key, which marks a freshly
		// opened pre-natal; problem 10 is resolved, so its copy 110 has no row.
		assertEquals(List.of("103:501", "106:502", "109:own"), jdbc.queryForList("select co_problema || ':' || case when co_unico_pre_natal"
				+ " = co_seq_pre_natal then 'own' else co_unico_pre_natal::text end from tb_pre_natal where co_prontuario = 100 order by 1",
				String.class));
		// Three rows outside record 100 means the seeded pre-natal rows stay where they were.
		assertEquals(3, jdbc.queryForObject("select count(*) from tb_pre_natal where co_prontuario <> 100", Integer.class));
	}
}
