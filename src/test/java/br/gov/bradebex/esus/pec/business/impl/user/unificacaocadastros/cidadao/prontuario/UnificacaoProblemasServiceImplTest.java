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
class UnificacaoProblemasServiceImplTest {

	@Autowired
	private UnificacaoProblemasServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Attendances 31 < 32 < 33. Diabetes T90 on record 11 (problem 1) and T90 with CID E11 on record 12 (problem 2, newer);
	 * pregnancy W78 on 11 (3) and on 12 (6, newer, with a later evolution 17 than its last one); a resolved T90 (4);
	 * an older resolved copy of problem 2 (8, same unique id); a pregnancy on another citizen's record 13 (5); hypertension
	 * K86 on 11 (20) and on 12 (21, with the later last evolution) in the same attendance 32.
	 */
	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario, tb_atend_prof, tb_ciap, tb_cid10, tb_problema, tb_problema_evolucao cascade");
		jdbc.execute("select setval('seq_problema', 1000)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (11), (12), (13), (100)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, dt_fim) values (31, '2026-01-01'), (32, '2026-02-01'), (33, '2026-03-01')");
		jdbc.update("insert into tb_ciap values (1, 'W78'), (2, 'T90'), (3, 'K86')");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'E11', 'Diabetes mellitus não-insulino-dependente')");
		jdbc.update("insert into tb_problema_evolucao (co_seq_problema_evolucao, co_unico_problema, co_atend_prof, co_situacao_problema)"
				+ " values (10, 1, 31, 1), (11, 2, 32, 1), (12, 3, 31, 1), (13, 4, 33, 3), (16, 6, 32, 1),"
				+ " (17, 6, 33, 2), (9, 2, 31, 3), (15, 5, 33, 1), (20, 20, 32, 1), (21, 21, 32, 1)");
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario, co_ciap, co_cid10, co_unico_problema, co_ultimo_problema_evolucao)"
				+ " values (1, 11, 2, null, 1, 10), (2, 12, 2, 1, 2, 11), (3, 11, 1, null, 3, 12),"
				+ " (4, 12, 2, null, 4, 13), (6, 12, 1, null, 6, 16), (8, 12, null, 1, 2, 9), (5, 13, 1, null, 5, 15),"
				+ " (20, 11, 3, null, 20, 20), (21, 12, 3, null, 21, 21)");
	}

	@Test
	void theNewestOfEqualActiveProblemsAndTheResolvedOnesAreCopiedWithThePregnancyMap() {
		Map<Long, Long> preNatal = service.merge(100L, List.of(11L, 12L));

		assertEquals(List.of("K86:21:21", "T90:1:2:11", "T90:4:13", "W78:6:17"), jdbc.queryForList("select concat_ws(':', c.co_ciap, p.co_cid10,"
				+ " p.co_unico_problema, p.co_ultimo_problema_evolucao) from tb_problema p left join tb_ciap c on c.co_seq_ciap = p.co_ciap"
				+ " where p.co_prontuario = 100 order by 1", String.class));
		assertEquals(Map.of(6L, jdbc.queryForObject("select co_seq_problema from tb_problema where co_prontuario = 100 and co_ciap = 1",
				Long.class)), preNatal);
		assertEquals(9, jdbc.queryForObject("select count(*) from tb_problema where co_prontuario <> 100", Integer.class));
	}
}
