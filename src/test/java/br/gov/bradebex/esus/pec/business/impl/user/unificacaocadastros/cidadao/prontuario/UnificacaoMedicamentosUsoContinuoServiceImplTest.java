/*
 * Checks that merging records 11 and 12 into record 100 copies one continuous-use medicine row per
 * medicine. The seed marks row 3 as the newest for medicine 7. Record 13's row is not considered,
 * and the source rows are left where they were.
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
class UnificacaoMedicamentosUsoContinuoServiceImplTest {

	@Autowired
	private UnificacaoMedicamentosUsoContinuoServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario, tb_medicamento_uso_continuo cascade");
		jdbc.execute("select setval('seq_medicament_uso_continuo', 1000)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (11), (12), (13), (100)");
		// medicine 7 on both duplicated records (the later row, 3, is the newest), medicine 8 on one, and 7 on another citizen's record
		jdbc.update("insert into tb_medicamento_uso_continuo (co_seq_medicament_uso_continuo, co_medicamento, co_prontuario, co_ultima_receita_medicamento) values (1, 7, 11, 71), (2, 8, 11, 82), (3, 7, 12, 73), (4, 7, 13, 74)");
	}

	@Test
	void theNewestRowOfEachMedicineIsCopiedToTheCenterRecord() {
		service.merge(100L, List.of(11L, 12L));

		// Medicine 7 carries 73 from row 3 rather than 71 from row 1, and record 13's 74 does not
		// count. Medicine 8 has a single row, so 82 is copied as is.
		assertEquals(List.of("7:73", "8:82"), jdbc.queryForList("select co_medicamento || ':' || co_ultima_receita_medicamento"
				+ " from tb_medicamento_uso_continuo where co_prontuario = 100 order by 1", String.class));
		// Keys below 5 are exactly the seeded rows, since the sequence starts at 1000, and each is
		// still on its own record.
		assertEquals(List.of("1:11", "2:11", "3:12", "4:13"), jdbc.queryForList("select co_seq_medicament_uso_continuo || ':' || co_prontuario"
				+ " from tb_medicamento_uso_continuo where co_seq_medicament_uso_continuo < 5 order by 1", String.class));
	}
}
