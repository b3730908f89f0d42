/*
 * Checks two group operations on tb_prontuario. One lists every record whose group is among those
 * of the given records; the other moves records into the master's group and writes one history row
 * per moved record.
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
class ProntuarioGrupoServiceImplTest {

	@Autowired
	private ProntuarioGrupoServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario cascade");
		// 3 was already unified into 2; 4 is another citizen's record
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (1, 1), (2, 2), (3, 2), (4, 4)");
	}

	@Test
	void subGroupsOfTheRecords() {
		// Records 1 and 2 lead groups 1 and 2. Record 3 shares group 2, so it is returned too,
		// while 4 is not. The list is sorted because the service's order is not fixed.
		assertEquals(List.of(1L, 2L, 3L), service.selecionaSubGruposProntuario(List.of(1L, 2L)).stream().sorted().toList());
	}

	@Test
	void mergedRecordsJoinTheMastersGroupWithOneHistoryRowEach() {
		service.updateProntuarioGrupo(1L, List.of(2L, 3L));

		// Record 3, already in group 2, is moved into group 1 as well, and record 4 keeps its own
		// group.
		assertEquals(List.of("1:1", "2:1", "3:1", "4:4"), jdbc.queryForList(
				"select co_seq_prontuario || ':' || co_prontuario_grupo from tb_prontuario order by 1", String.class));
		// Each history row holds the moved record and the group it now belongs to, here the
		// master's group 1.
		assertEquals(List.of("2:1", "3:1"), jdbc.queryForList(
				"select co_prontuario || ':' || co_prontuario_grupo from tb_prontuario_grupo_historico order by co_prontuario", String.class));
		// one unification time, a key of its own per row
		assertEquals("1 2", jdbc.queryForObject("select count(distinct dt_unificacao) || ' ' || count(distinct co_seq_prontuario_grpo_hstrco)"
				+ " from tb_prontuario_grupo_historico", String.class));
	}
}
