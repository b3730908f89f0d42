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
		jdbc.execute("truncate tb_cidadao, tb_fat_cidadao_pec, tb_fat_op_acompanhamento_idosa, tb_fat_ivcf, tb_dim_profissional,"
				+ " tb_dim_unidade_saude, tb_dim_cbo, tb_dim_equipe cascade");
		jdbc.update("insert into tb_cidadao (co_seq_cidadao, co_unico_cidadao) values (1, 'u1'), (2, 'u2')");
		jdbc.update("insert into tb_fat_cidadao_pec values (11, 1), (12, 1), (21, 2)");
		jdbc.update("insert into tb_dim_profissional values (1, '700000000000001', 'Ana')");
		jdbc.update("insert into tb_dim_unidade_saude values (1, '1111111')");
		jdbc.update("insert into tb_dim_cbo (co_seq_dim_cbo, nu_cbo) values (1, '515105')");
		jdbc.update("insert into tb_dim_equipe values (1, '0000000001')");
		String ivcf = "insert into tb_fat_ivcf values (?, 1, 1, 1, ?, ?, ?, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1)";
		jdbc.update(ivcf, 101, 1, Timestamp.from(Instant.parse("2025-01-01T00:00:00Z")), 10);
		jdbc.update(ivcf, 102, null, Timestamp.from(RECENTE), 20);
		jdbc.update("insert into tb_fat_op_acompanhamento_idosa values (1, 11, 101), (2, 12, 102)");
	}

	@Test
	void theNewestIvcfOfEachCitizenAsked() {
		Map<String, UltimoIvcfCidadaoSyncDTO> ivcfs = service.getIvcfs(Set.of("u1", "u2"));
		assertEquals(Set.of("u1"), ivcfs.keySet());
		UltimoIvcfCidadaoSyncDTO ultimo = ivcfs.get("u1");
		assertEquals(20, ultimo.getIvcf().getResultado());
		assertEquals(Date.from(RECENTE), ultimo.getIvcf().getDataResultado());
		assertTrue(ultimo.getIvcf().getHasSgIdade());
		assertFalse(ultimo.getIvcf().getHasSgHumor());
		assertTrue(ultimo.getIvcf().getHasSgComorbidade());
		assertEquals("Ana", ultimo.getNomeProfissional());
		assertEquals("1111111", ultimo.getCnesUnidadeSaude());
		assertEquals("515105", ultimo.getCbo2002Profissional());
		assertNull(ultimo.getIneEquipe());
	}
}
