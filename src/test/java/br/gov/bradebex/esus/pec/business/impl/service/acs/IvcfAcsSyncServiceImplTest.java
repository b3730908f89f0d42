/*
 * Checks the IVCF sync lookup against a real database: each test first truncates and reseeds
 * citizens, follow-ups, IVCF facts and their dimension rows through JdbcTemplate, then asks the
 * service for two citizen unique ids. The expected map holds one entry per citizen who has a
 * follow-up, and its values come from the citizen's newest IVCF together with the professional,
 * health unit, CBO and team looked up from that same row.
 */
package br.gov.bradebex.esus.pec.business.impl.service.acs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.syncserver.common.api.UltimoIvcfCidadaoSyncDTO;
import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class IvcfAcsSyncServiceImplTest {

	/**
	 * Used both as the result date of IVCF 102 and as the expected date, and later than the
	 * 2025-01-01 date of IVCF 101, so 102 is the newest for u1.
	 */
	private static final Instant RECENTE = Instant.parse("2026-01-10T12:00:00Z");

	@Autowired
	private IvcfAcsSyncServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Citizen u1 has two follow-ups, with IVCFs 101 (older, team 1) and 102 (newer, no team); u2 has none.
	 */
	@BeforeEach
	void seed() {
		// Cascade also clears rows that reference these tables, so the fixed ids below can be
		// inserted again before every test.
		jdbc.execute("truncate tb_cidadao, tb_fat_cidadao_pec, tb_fat_op_acompanhamento_idosa, tb_fat_ivcf cascade");
		jdbc.update("insert into tb_cidadao (co_seq_cidadao, co_unico_cidadao) values (1, 'u1'), (2, 'u2')");
		jdbc.update("insert into tb_fat_cidadao_pec (co_seq_fat_cidadao_pec, co_cidadao) values (11, 1), (12, 1), (21, 2)");
		// Dimension tables are not truncated, so "on conflict do nothing" lets a rerun keep the
		// existing row 91 instead of failing on a duplicate key.
		jdbc.update("insert into tb_dim_profissional (co_seq_dim_profissional, nu_cns, no_profissional) values (91, '700000000000001', 'Ana')"
				+ " on conflict do nothing");
		jdbc.update("insert into tb_dim_unidade_saude (co_seq_dim_unidade_saude, nu_cnes) values (91, '1111111') on conflict do nothing");
		jdbc.update("insert into tb_dim_cbo (co_seq_dim_cbo, nu_cbo) values (91, '515105') on conflict do nothing");
		jdbc.update("insert into tb_dim_equipe (co_seq_dim_equipe, nu_ine) values (91, '0000000001') on conflict do nothing");
		// The four placeholders are the IVCF id, team, result date and score; among the fixed
		// flags only age and comorbidity are 1, which the test reads back as true.
		String ivcf = "insert into tb_fat_ivcf (co_seq_fat_ivcf, co_dim_profissional, co_dim_unidade_saude, co_dim_cbo, co_dim_equipe,"
				+ " dt_resultado, nu_resultado, st_sg_idade, st_sg_percepcao_saude, st_sg_avd_instrumental, st_sg_avd_basica, st_sg_cognicao,"
				+ " st_sg_humor, st_sg_alcance_preensao_pinca, st_sg_cap_aerobica_muscular, st_sg_marcha, st_sg_continencia, st_sg_visao,"
				+ " st_sg_audicao, st_sg_comorbidade) values (?, 91, 91, 91, ?, ?, ?, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1)";
		jdbc.update(ivcf, 101, 91, Timestamp.from(Instant.parse("2025-01-01T00:00:00Z")), 10);
		// No team here, while the older IVCF 101 has team 91; the assertions can tell which row
		// was used because only the newest one leaves the team empty.
		jdbc.update(ivcf, 102, null, Timestamp.from(RECENTE), 20);
		jdbc.update("insert into tb_fat_op_acompanhamento_idosa (co_seq_fat_op_acomp_idosa, co_fat_cidadao_pec, ultimo_co_fat_ivcf)"
				+ " values (1, 11, 101), (2, 12, 102)");
	}

	@Test
	void theNewestIvcfOfEachCitizenAsked() {
		Map<String, UltimoIvcfCidadaoSyncDTO> ivcfs = service.getIvcfs(Set.of("u1", "u2"));
		// u2 has no follow-up, so it is left out of the map rather than mapped to null.
		assertEquals(Set.of("u1"), ivcfs.keySet());
		UltimoIvcfCidadaoSyncDTO ultimo = ivcfs.get("u1");
		// 20 comes from IVCF 102; a result of 10 would mean the older follow-up had been picked.
		assertEquals(20, ultimo.getIvcf().getResultado());
		assertEquals(Date.from(RECENTE), ultimo.getIvcf().getDataResultado());
		assertTrue(ultimo.getIvcf().getHasSgIdade());
		assertFalse(ultimo.getIvcf().getHasSgHumor());
		assertTrue(ultimo.getIvcf().getHasSgComorbidade());
		assertEquals("Ana", ultimo.getNomeProfissional());
		assertEquals("1111111", ultimo.getCnesUnidadeSaude());
		assertEquals("515105", ultimo.getCbo2002Profissional());
		// Null even though IVCF 101 has team 91, showing that every field is taken from the newest
		// row and none from older ones.
		assertNull(ultimo.getIneEquipe());
	}
}
