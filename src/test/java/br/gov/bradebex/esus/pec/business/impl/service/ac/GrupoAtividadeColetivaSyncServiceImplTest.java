/*
 * Checks how saving an uploaded collective-activity group reconciles it with stored rows. The
 * first save of uuid g9 inserts the group, its professionals, one participant and one form. A
 * second save with the same uuid updates the group and marks each link with a situation.
 * situacoes() reads the three link tables back as "key:situation" strings, so a whole state can be
 * compared in one assert.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.syncserver.common.api.CidadaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.FichaAtividadeColetivaRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.GrupoAtividadeColetivaSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.LotacaoRowItemSyncDto;
import br.gov.bradebex.esus.syncserver.common.api.enums.StatusGrupoDbEnum;
import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class GrupoAtividadeColetivaSyncServiceImplTest {

	@Autowired
	private GrupoAtividadeColetivaSyncServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void clean() {
		// Cascade truncation clears the group, its professional, participant and form tables, and
		// the justification lookup.
		jdbc.execute("truncate tb_grupo_ativ_col, tb_prof_grupo_ativ_col, rl_grupo_ativ_col_prof, tb_cidadao_grupo_ativ_col,"
				+ " rl_grupo_ativ_col_cidadao, tb_ativ_col_grupo, tb_justificativa_nao_possui_cpf cascade");
		// The participant built below points at justification 1, so that row must exist before a
		// save.
		jdbc.update("insert into tb_justificativa_nao_possui_cpf (co_justificativa_nao_possui_cpf, no_justificativa) values (1, 'Recém-nascido')");
	}

	private static LotacaoRowItemSyncDto profissional(String cns) {
		LotacaoRowItemSyncDto dto = new LotacaoRowItemSyncDto();
		dto.setNomeProfissional("Prof " + cns);
		dto.setCnsProfissional(cns);
		dto.setCbo2002Profissional("225142");
		dto.setCnesUnidadeSaude("1111111");
		dto.setStatus(StatusGrupoDbEnum.ATIVO);
		return dto;
	}

	/**
	 * The uuid is always g9, so repeated calls describe the same group. Each call carries one
	 * participant without a CPF, who gives justification 1, and one form, f9.
	 */
	private static GrupoAtividadeColetivaSyncDto grupo(String nome, Instant fichaAtualizada, LotacaoRowItemSyncDto... profissionais) {
		GrupoAtividadeColetivaSyncDto dto = new GrupoAtividadeColetivaSyncDto();
		dto.setUuid("g9");
		dto.setNome(nome);
		dto.setCnesUnidadeSaude("1111111");
		dto.getProfissionais().addAll(List.of(profissionais));
		CidadaoRowItemSyncDto participante = new CidadaoRowItemSyncDto();
		participante.setUuid("c9");
		participante.setNome("Carlos");
		participante.setStNaoPossuiCpf(true);
		participante.setJustificativaNaoPossuiCpf(1L);
		participante.setStatus(StatusGrupoDbEnum.ATIVO);
		dto.getParticipantes().add(participante);
		FichaAtividadeColetivaRowItemSyncDto ficha = new FichaAtividadeColetivaRowItemSyncDto();
		ficha.setUuidFicha("f9");
		// Any instant after the epoch marks the form REMOVIDO, while Instant.EPOCH, whose epoch
		// second is 0, leaves it ATIVO.
		ficha.setStatus(fichaAtualizada.getEpochSecond() > 0 ? StatusGrupoDbEnum.REMOVIDO : StatusGrupoDbEnum.ATIVO);
		ficha.setDataAtualizacao(Date.from(fichaAtualizada));
		dto.getFichas().add(ficha);
		return dto;
	}

	/**
	 * Professionals are ordered by CNS so their list compares in a fixed order. Participants and
	 * forms hold one row each, so they need no order.
	 */
	private Map<String, Object> situacoes() {
		return Map.of(
				"profissionais", jdbc.queryForList("select p.nu_cns || ':' || r.tp_situacao from rl_grupo_ativ_col_prof r"
						+ " join tb_prof_grupo_ativ_col p on p.co_seq_prof_grupo_ativ_col = r.co_prof_grupo_ativ_col order by 1", String.class),
				"participantes", jdbc.queryForList("select c.co_unico_cidadao || ':' || c.co_justificativa_nao_possui_cpf || ':' || r.tp_situacao"
						+ " from rl_grupo_ativ_col_cidadao r join tb_cidadao_grupo_ativ_col c"
						+ " on c.co_seq_cidadao_grupo_ativ_col = r.co_cidadao_grupo_ativ_col", String.class),
				"fichas", jdbc.queryForList("select co_unico_ficha || ':' || tp_situacao from tb_ativ_col_grupo", String.class));
	}

	@Test
	void anUploadedGroupIsCreatedThenUpdatedByItsUuid() {
		// The first save inserts the group with two active professionals.
		service.save(grupo("Caminhada", Instant.EPOCH, profissional("700000000000001"), profissional("700000000000002")));
		// Filtering on a set dt_ultima_atualizacao shows that the save fills that column.
		assertEquals(List.of("Caminhada"), jdbc.queryForList("select no_grupo from tb_grupo_ativ_col where dt_ultima_atualizacao is not null", String.class));
		assertEquals(Map.of("profissionais", List.of("700000000000001:ATIVO", "700000000000002:ATIVO"),
				"participantes", List.of("c9:1:ATIVO"), "fichas", List.of("f9:ATIVO")), situacoes());

		// The second save renames the group, drops professional 01, adds 03, and sends the form
		// with a later instant, which marks it REMOVIDO.
		service.save(grupo("Caminhada orientada", Instant.parse("2026-01-10T12:00:00Z"),
				profissional("700000000000002"), profissional("700000000000003")));
		// There is still exactly one group row, renamed in place, because it is matched by uuid.
		assertEquals(List.of("Caminhada orientada"), jdbc.queryForList("select no_grupo from tb_grupo_ativ_col", String.class));
		// Professional 01, missing from the upload, is kept with situation REMOVIDO instead of
		// being deleted. Professional 03 is added as ATIVO, and form f9 takes the REMOVIDO status
		// it was sent with.
		assertEquals(Map.of("profissionais", List.of("700000000000001:REMOVIDO", "700000000000002:ATIVO", "700000000000003:ATIVO"),
				"participantes", List.of("c9:1:ATIVO"), "fichas", List.of("f9:REMOVIDO")), situacoes());
	}
}
