/*
 * Checks the sync service that finds, for a user, the lotações at units where the user may
 * register collective activities. It also maps lotações to sync DTOs. The seed gives user 10 a
 * profile with that resource through lotação 100 at unit 1. User 11's professional holds lotações
 * at unit 1, at another unit, and at a third unit with unit 1's CNES. Each negative test flips one
 * condition on lotação 100 and expects an empty set.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.sync.common.protocol.filter.pec.LotacaoFilterTransport;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoSyncDTO;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.module.Resources;

@SpringBootTest(classes = Application.class)
class LotacaoACSyncServiceImplTest {

	@Autowired
	private LotacaoACSyncServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * User 10 (prof 20) has lotação 100 at unit 1 with a profile granting the AC resource. Prof 21 has
	 * lotação 101 at unit 1 without it, 102 at unit 2, and 103 at unit 3, which shares unit 1's CNES.
	 */
	@BeforeEach
	void seed() {
		// Cascade truncation covers every table the service joins, so the fixed ids are reused on
		// each test.
		jdbc.execute("truncate tb_usuario, tb_prof, tb_ator_papel, tb_lotacao, tb_perfil, tb_perfil_recurso, rl_ator_papel_perfil,"
				+ " tb_unidade_saude, tb_cbo, tb_equipe cascade");
		jdbc.update("insert into tb_usuario (co_seq_usuario) values (10), (11)");
		jdbc.update("insert into tb_prof (co_seq_prof, nu_cpf, co_usuario) values (20, '11111111111', 10), (21, '22222222222', 11)");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes, no_unidade_saude) values (1, '1111111', 'UBS Centro'), (2, '2222222', 'UBS Norte'), (3, '1111111', 'UBS Centro II')");
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (1, '225142', 'Médico')");
		jdbc.update("insert into tb_equipe (co_seq_equipe, nu_ine, no_equipe, st_ativo) values (1, '0000012345', 'Equipe 1', 1)");
		// Lotação 101 is inactive, while 102 and 103 are active.
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel, st_ativo) values (100, 20, 'LOTACAO', 1), (101, 21, 'LOTACAO', 0), (102, 21, 'LOTACAO', 1),"
				+ " (103, 21, 'LOTACAO', 1)");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude, co_equipe) values (100, 20, 1, 1, 1), (101, 21, 1, 1, null), (102, 21, 1, 2, null), (103, 21, 1, 3, null)");
		jdbc.update("insert into tb_perfil (co_seq_perfil, no_perfil, st_ativo) values (1, 'Coordenador', 1), (2, 'Outro', 1)");
		// Only profile 1 holds the collective-activity register resource. Profile 2 holds an
		// unrelated one.
		jdbc.update("insert into tb_perfil_recurso (co_perfil, no_recurso) values (1, ?), (2, '/cds/outro')", Resources.cds.fichaAtividadeColetiva.cadastrar.uri());
		// Lotação 100 has both profiles. Lotação 101 has only profile 2, so it holds no resource.
		jdbc.update("insert into rl_ator_papel_perfil (co_ator_papel, co_perfil) values (100, 1), (100, 2), (101, 2)");
	}

	/**
	 * Builds a filter that lists CNES codes only.
	 */
	private static LotacaoFilterTransport cnes(String... codigos) {
		LotacaoFilterTransport filter = new LotacaoFilterTransport();
		filter.setCnesUnidadesSaude(List.of(codigos));
		return filter;
	}

	@Test
	void lotacoesAtTheUnitsWhereTheUserMayRegisterCollectiveActivities() {
		// User 10 holds the resource at unit 1 through lotação 100. The result is every lotação at
		// that unit, including 101, which is inactive and has no resource. A null filter and an
		// empty filter give the same set.
		assertEquals(Set.of(100L, 101L), service.getIdsLotacoesAC(10, null));
		assertEquals(Set.of(100L, 101L), service.getIdsLotacoesAC(10, new LotacaoFilterTransport()));
		// Naming a CNES widens the set to all units with that code, which adds 103 at unit 3.
		// Lotação 102 at unit 2 stays out.
		assertEquals(Set.of(100L, 101L, 103L), service.getIdsLotacoesAC(10, cnes("1111111")));
		// User 11's lotações carry no profile with the resource, so nothing is returned.
		assertEquals(Set.of(), service.getIdsLotacoesAC(11, null));
	}

	@Test
	void inactiveProfileOrAtorPapelOrMissingResourceGivesNothing() {
		// Deactivating profile 1 alone removes the access.
		jdbc.update("update tb_perfil set st_ativo = 0 where co_seq_perfil = 1");
		assertEquals(Set.of(), service.getIdsLotacoesAC(10, null));

		// The reset applies to every row, so each later step starts from the seeded state, with
		// only one condition changed.
		jdbc.update("update tb_perfil set st_ativo = 1");
		jdbc.update("update tb_ator_papel set st_ativo = 0 where co_seq_ator_papel = 100");
		assertEquals(Set.of(), service.getIdsLotacoesAC(10, null));

		// An active ator_papel whose type is not LOTACAO also grants nothing.
		jdbc.update("update tb_ator_papel set st_ativo = 1, no_tipo_ator_papel = 'ADMINISTRADOR' where co_seq_ator_papel = 100");
		assertEquals(Set.of(), service.getIdsLotacoesAC(10, null));

		jdbc.update("update tb_ator_papel set no_tipo_ator_papel = 'LOTACAO'");
		// With the resource row gone, the active profile grants nothing.
		jdbc.update("delete from tb_perfil_recurso where co_perfil = 1");
		assertEquals(Set.of(), service.getIdsLotacoesAC(10, null));
	}

	@Test
	void lotacaoDtos() {
		// Maps lotação 100 to a DTO holding its unit's CNES, the professional's CPF, the CBO 2002
		// code and the team's INE.
		LotacaoSyncDTO lotacao = service.getLotacao(100L);
		assertEquals(100L, lotacao.getServerId());
		assertEquals("1111111", lotacao.getCnesUnidadeSaude());
		assertEquals("11111111111", lotacao.getCpfProfissional());
		assertEquals("225142", lotacao.getCbo2002Profissional());
		assertEquals("0000012345", lotacao.getIneEquipe());
		assertTrue(lotacao.getAtivo());
		// True because lotação 100 holds profile 1 with the resource.
		assertTrue(lotacao.getPossuiRecurso());

		LotacaoSyncDTO semRecurso = service.getLotacao(101L);
		// Lotação 101 has no team, so its INE is null. It is inactive and holds only profile 2, so
		// both flags are false.
		assertNull(semRecurso.getIneEquipe());
		assertFalse(semRecurso.getAtivo());
		assertFalse(semRecurso.getPossuiRecurso());

		// The batch lookup returns one DTO per existing id, whether or not the lotação is active
		// or holds the resource. An unknown id gives null.
		assertEquals(3, service.getLotacoes(Set.of(100L, 101L, 102L)).size());
		assertNull(service.getLotacao(999L));
	}
}
