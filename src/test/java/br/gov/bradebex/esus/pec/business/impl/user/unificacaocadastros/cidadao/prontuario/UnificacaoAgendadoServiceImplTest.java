/*
 * Checks that refreshing the schedules of merged records stamps dt_atualizacao only on rows of the
 * given records with type 1 and origin 1. Rows of another type, another origin or another record
 * keep their null timestamp.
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
class UnificacaoAgendadoServiceImplTest {

	@Autowired
	private UnificacaoAgendadoServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_prontuario, tb_agendado cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (11), (12), (13)");
		// consultations (type 1) from this system (origin 1), one of another type, one of another origin, one of another citizen
		jdbc.update("insert into tb_agendado (co_seq_agendado, co_prontuario, tp_agendamento, co_origem, dt_atualizacao) values (1, 11, 1, 1, null), (2, 12, 1, 1, null), (3, 12, 2, 1, null), (4, 12, 1, 2, null),"
				+ " (5, 13, 1, 1, null)");
	}

	@Test
	void consultationsOfTheMergedRecordsAreRefreshed() {
		service.atualizarSituacaoCadastroCidadaoAgendamento(List.of(11L, 12L));

		// The one-minute window is measured against the database clock. Rows 3, 4 and 5 keep null,
		// which never satisfies the comparison.
		assertEquals(List.of(1L, 2L), jdbc.queryForList("select co_seq_agendado from tb_agendado where dt_atualizacao > now() - interval '1 minute'"
				+ " order by 1", Long.class));
	}
}
