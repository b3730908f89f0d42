/*
 * Checks that merging citizens 1 (master) and 2 into new citizen 9 gives 9 one record number per
 * health unit. Where both have a number in a unit, the master's is taken; otherwise the merged
 * citizen's is. The original rows are left as they were.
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
class ProntuarioUnidadeSaudeMergeServiceImplTest {

	@Autowired
	private ProntuarioUnidadeSaudeMergeServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_unidade_saude, tb_prontuario_unidade_saude cascade");
		// The sequence starts past the seeded keys, so new rows get keys that do not collide with
		// them.
		jdbc.execute("select setval('seq_prontuario_unidade_saud', 1000)");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude) values (5), (6), (7)");
		// citizen 2 is seen before the master 1 in unit 5; 3 is another citizen
		jdbc.update("insert into tb_prontuario_unidade_saude (co_seq_prontuario_unidade_saud, co_cidadao, co_unidade_saude, nu_prontuario) values (1, 2, 5, 'S5'), (2, 1, 5, 'M5'), (3, 2, 6, 'S6'), (4, 3, 7, 'O7')");
	}

	@Test
	void theNewCitizenGetsOneRecordNumberPerUnitTheMastersFirst() {
		// Arguments are the new citizen 9, the master 1 and the merged citizens.
		service.merge(9L, 1L, List.of(2L));

		// Unit 5 takes the master's M5 over S5. Unit 6 has only citizen 2's S6. Unit 7 belongs to
		// citizen 3, who is not merged, so it is absent.
		assertEquals(List.of("5:M5", "6:S6"), jdbc.queryForList("select co_unidade_saude || ':' || nu_prontuario"
				+ " from tb_prontuario_unidade_saude where co_cidadao = 9 order by 1", String.class));
		// All four seeded rows remain on their original citizens.
		assertEquals(4, jdbc.queryForObject("select count(*) from tb_prontuario_unidade_saude where co_cidadao <> 9", Integer.class));
	}
}
