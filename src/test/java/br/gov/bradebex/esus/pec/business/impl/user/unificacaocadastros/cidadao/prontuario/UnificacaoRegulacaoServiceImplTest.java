/*
 * Checks that merging records 11 and 12 into record 100 moves their regulation requests to the new
 * record. Each exam request key is swapped through the given old-to-new map, while a request
 * without an exam and record 13's request stay as they are.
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
class UnificacaoRegulacaoServiceImplTest {

	@Autowired
	private UnificacaoRegulacaoServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_regulacao cascade");
		jdbc.update("insert into tb_regulacao (co_seq_regulacao, co_prontuario, co_exame_requisitado) values (1, 11, 501), (2, 12, 502), (3, 12, null), (4, 13, 503)");
	}

	@Test
	void requestsOfTheDuplicatedRecordsMoveToTheNewRecordAndItsExamRequests() {
		service.merge(100L, List.of(11L, 12L), Map.of(501L, 601L, 502L, 602L));

		// concat_ws skips nulls, so request 3, which has no exam, reads as just 100.
		assertEquals(List.of("100:601", "100:602", "100", "13:503"), jdbc.queryForList(
				"select concat_ws(':', co_prontuario, co_exame_requisitado) from tb_regulacao order by co_seq_regulacao", String.class));
	}
}
