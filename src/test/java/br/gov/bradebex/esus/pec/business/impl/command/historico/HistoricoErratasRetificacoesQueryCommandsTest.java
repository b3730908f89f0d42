package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.pec.business.impl.command.retificacao.HistoricoRetificacaoQueryCommand;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.gov.bradebex.esus.sql.query.executor.SqlQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoRetificacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoErrataNotaComplementarDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

/** What was added to an attendance after it was closed: errata, complementary notes and retifications. */
@SpringBootTest(classes = Application.class)
class HistoricoErratasRetificacoesQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private SQLContext sqlContext;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_errata_nota_complementar, tb_retificacao_atend, tb_atend_prof cascade");
	}

	@Test
	void errataAndNotesOfTheAttendanceOldestFirst() {
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_errata_nota_complementar (co_seq_errata_nota_complementar, co_atend_prof, st_errata, ds_texto, dt_registro) values"
				+ " (1, 1, false, 'nota', '2026-03-02 10:00'), (2, 1, true, 'errata', '2026-03-01 10:00'), (3, 2, true, 'outra', '2026-03-01 10:00')");

		List<HistoricoErrataNotaComplementarDto> registros = new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoErratasNotasComplementaresDtoQueryCommand(), 1L);
		assertEquals(List.of("errata", "nota"), registros.stream().map(HistoricoErrataNotaComplementarDto::getTexto).toList());
		assertEquals(true, registros.get(0).getErrata());
	}

	@Test
	void retificationsOfTheAttendanceByUuid() {
		jdbc.update("insert into tb_retificacao_atend (co_unico_atend_prof, dt_retificacao, ds_justificativa) values"
				+ " ('u1', '2026-03-02 10:00', 'segunda'), ('u1', '2026-03-01 10:00', 'primeira'), ('u2', '2026-03-01 10:00', 'outra')");

		List<HistoricoAtendimentoRetificacaoDto> retificacoes = new SqlQueryCommandExecutor(sqlContext).executeQuery(new HistoricoRetificacaoQueryCommand(), "u1");
		assertEquals(List.of("primeira", "segunda"), retificacoes.stream().map(HistoricoAtendimentoRetificacaoDto::getJustificativa).toList());
	}
}
