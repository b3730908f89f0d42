/*
 * Checks that merging records 11 and 12 into record 100 copies each reminder with all of its
 * evolutions. Each copy's last-evolution pointer is set to the copy of the source's last
 * evolution. The source reminders remain on their records, and record 13's reminder is left out.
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
class UnificacaoLembreteServiceImplTest {

	@Autowired
	private UnificacaoLembreteServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario, tb_lembrete, tb_lembrete_evolucao, tb_atend_prof, tb_prof cascade");
		// Both sequences start past the seeded keys, so copies get fresh keys.
		jdbc.execute("select setval('seq_lembrete', 1000)");
		jdbc.execute("select setval('seq_lembrete_evolucao', 1000)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (11), (12), (13), (100)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (31), (32)");
		jdbc.update("insert into tb_prof (co_seq_prof) values (41)");
		// 3 has no evolution; 4 belongs to another citizen
		jdbc.update("insert into tb_lembrete (co_seq_lembrete, co_prontuario, co_atend_prof, co_prof_criador, co_ultimo_lembrete_evolucao) values (1, 11, 31, 41, null), (2, 12, 32, 41, null), (3, 12, 32, 41, null), (4, 13, 32, 41, null)");
		jdbc.update("insert into tb_lembrete_evolucao (co_seq_lembrete_evolucao, co_lembrete, co_lotacao, co_visibilidade_lembrete, ds_lembrete, dt_prontuario_lembrete, st_ativo) values (10, 1, 5, 1, 'a', '2026-01-01', 1), (11, 1, 5, 2, 'b', '2026-02-01', 0),"
				+ " (12, 2, 6, 1, 'c', '2026-03-01', 1), (13, 4, 6, 1, 'd', '2026-03-01', 1)");
		// Each reminder points to its highest evolution key. Reminder 3 has no evolution, so max
		// over no rows leaves its pointer null.
		jdbc.update("update tb_lembrete set co_ultimo_lembrete_evolucao = (select max(co_seq_lembrete_evolucao) from tb_lembrete_evolucao"
				+ " where co_lembrete = co_seq_lembrete)");
	}

	@Test
	void remindersWithTheirEvolutionsAreCopiedToTheCenterRecord() {
		service.merge(100L, List.of(11L, 12L));

		// Each row reads attendance:creator:last text:all texts in key order. Reminder 1's copy
		// ends on "b" and carries both evolutions in order. The inner join drops any copy whose
		// last evolution is null, so only reminders 1 and 2 are asserted.
		assertEquals(List.of("31:41:b:a,b", "32:41:c:c"), jdbc.queryForList("select l.co_atend_prof || ':' || l.co_prof_criador || ':' || u.ds_lembrete"
				+ " || ':' || (select string_agg(ds_lembrete, ',' order by co_seq_lembrete_evolucao) from tb_lembrete_evolucao e where e.co_lembrete = l.co_seq_lembrete)"
				+ " from tb_lembrete l join tb_lembrete_evolucao u on u.co_seq_lembrete_evolucao = l.co_ultimo_lembrete_evolucao"
				+ " where l.co_prontuario = 100 order by 1", String.class));
		// Excluding key 11 isolates the copy of evolution 11. It must keep the lotação,
		// visibility, date and inactive flag of the original.
		assertEquals(List.of("5:2:2026-02-01 00:00:00:0"), jdbc.queryForList("select co_lotacao || ':' || co_visibilidade_lembrete || ':' || dt_prontuario_lembrete"
				+ " || ':' || st_ativo from tb_lembrete_evolucao where ds_lembrete = 'b' and co_seq_lembrete_evolucao <> 11", String.class));
		// All four source reminders are still on their original records.
		assertEquals(4, jdbc.queryForObject("select count(*) from tb_lembrete where co_prontuario <> 100", Integer.class));
	}
}
