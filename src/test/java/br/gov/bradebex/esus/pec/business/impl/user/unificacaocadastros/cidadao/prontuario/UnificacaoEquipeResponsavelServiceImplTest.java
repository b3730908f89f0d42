/*
 * Checks how team links in tb_cidadao_vinculacao_equipe are merged. New citizen 9 gets a copy of
 * the reference citizen's link, or, when the reference has none, the link of the merged citizen
 * updated most recently. The links of the reference and merged citizens are cleared, and citizen
 * 5's link stays as seeded. A null registering actor is rejected before any row changes. The ROW
 * query flattens a citizen's links into comparable strings.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.transport.version.TransportVersionEnum;

@SpringBootTest(classes = Application.class)
class UnificacaoEquipeResponsavelServiceImplTest {

	/**
	 * concat_ws skips null values, so fields the service sets to null disappear from the string
	 * instead of leaving empty parts. That is why the cleared row below has fewer parts than a
	 * full one.
	 */
	private static final String ROW = "select concat_ws(':', nu_ine, nu_cnes, st_envio, nu_uuid_cadastro_individual, co_prof_cadastrante_cds,"
			+ " co_ator_papel_cadastrante_pec, st_saida_cadastro_obito, st_saida_cadastro_territorio, st_utilizar_cadastro_individual, tp_cds_origem,"
			+ " nu_versao_ficha) from tb_cidadao_vinculacao_equipe where co_cidadao = ? order by co_seq_cidadao_vinculacao_eqp";

	@Autowired
	private UnificacaoEquipeResponsavelServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Citizen 1 is the reference, 2 and 3 are merged into the new citizen 9; 5 is another citizen.
	 */
	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_cidadao, tb_cidadao_vinculacao_equipe, tb_prof, tb_ator_papel cascade");
		jdbc.execute("select setval('seq_cidadao_vinculacao_eqp', 1000)");
		jdbc.update("insert into tb_cidadao (co_seq_cidadao) values (1), (2), (3), (5), (9)");
		jdbc.update("insert into tb_prof (co_seq_prof) values (80)");
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, no_tipo_ator_papel) values (70, 'LOTACAO')");
		// The positional insert depends on the table's column order. The parameters fill the key,
		// citizen, update time, INE, nu_uuid and the individual-record uuid, and the actor column
		// is left null.
		String insert = "insert into tb_cidadao_vinculacao_equipe values (?, ?, ?, ?, '1111111', 1, ?, ?, 80, null, 1, 0, 1, 1, '3.0.0')";
		jdbc.update(insert, 1, 1, Timestamp.valueOf("2026-01-01 00:00:00"), "0000000001", "u-1", "ci-1");
		jdbc.update(insert, 2, 2, Timestamp.valueOf("2026-02-01 00:00:00"), "0000000002", "u-2", "ci-2");
		jdbc.update(insert, 3, 3, Timestamp.valueOf("2026-03-01 00:00:00"), "0000000003", "u-3", "ci-3");
		jdbc.update(insert, 5, 5, Timestamp.valueOf("2026-04-01 00:00:00"), "0000000005", "u-5", "ci-5");
	}

	@Test
	void theNewCitizenGetsTheReferenceTeamAndTheMergedOnesAreCleared() {
		// Arguments are the new citizen 9, the reference 1, the merged citizens 2 and 3, and the
		// registering actor 70.
		service.mergeEquipesResponsaveis(9L, 1L, List.of(2L, 3L), 70L);

		// The copy keeps citizen 1's INE, CNES, record uuid, professional and version. Its send
		// status is 0 and its actor is 70, where the seeded rows have 1 and null.
		assertEquals(List.of("0000000001:1111111:0:ci-1:80:70:1:0:1:1:3.0.0"), jdbc.queryForList(ROW, String.class, 9));
		// The copy also keeps citizen 1's update time instead of taking the time of the merge.
		assertEquals(Map.of("dt_atualizacao_cadastro", Timestamp.valueOf("2026-01-01 00:00:00")),
				jdbc.queryForMap("select dt_atualizacao_cadastro from tb_cidadao_vinculacao_equipe where co_cidadao = 9"));
		// A cleared row keeps only the send status, the actor 70, the three flags at 0, origin
		// type 2 and the current transport version; INE, CNES, record uuid and professional become
		// null.
		String limpa = "0:70:0:0:0:2:" + TransportVersionEnum.getCurrent().asString();
		for (long cidadao : List.of(1L, 2L, 3L)) {
			assertEquals(List.of(limpa), jdbc.queryForList(ROW, String.class, cidadao));
		}
		assertEquals(List.of("0000000005:1111111:1:ci-5:80:1:0:1:1:3.0.0"), jdbc.queryForList(ROW, String.class, 5));
		// The cleared reference row also gets a nu_uuid different from the one seeded.
		assertNotEquals("u-1", jdbc.queryForObject("select nu_uuid from tb_cidadao_vinculacao_equipe where co_seq_cidadao_vinculacao_eqp = 1",
				String.class));
	}

	@Test
	void withoutAReferenceTeamTheMostRecentlyUpdatedOfTheMergedOnesIsCopied() {
		jdbc.update("delete from tb_cidadao_vinculacao_equipe where co_cidadao = 1");
		// A null update time on citizen 2 must not make 2 win, even though a descending sort in
		// the database can place nulls first. Citizen 3, with the latest real time, is expected.
		jdbc.update("update tb_cidadao_vinculacao_equipe set dt_atualizacao_cadastro = null where co_cidadao = 2");

		service.mergeEquipesResponsaveis(9L, 1L, List.of(2L, 3L), 70L);

		assertEquals("0000000003", jdbc.queryForObject("select nu_ine from tb_cidadao_vinculacao_equipe where co_cidadao = 9", String.class));
	}

	@Test
	void theRegisteringActorIsRequired() {
		assertThrows(IllegalArgumentException.class, () -> service.mergeEquipesResponsaveis(9L, 1L, List.of(2L, 3L), null));
		// All four seeded rows still have their INE, so the rejected call changed nothing.
		assertEquals(4, jdbc.queryForObject("select count(*) from tb_cidadao_vinculacao_equipe where nu_ine is not null", Integer.class));
	}
}
