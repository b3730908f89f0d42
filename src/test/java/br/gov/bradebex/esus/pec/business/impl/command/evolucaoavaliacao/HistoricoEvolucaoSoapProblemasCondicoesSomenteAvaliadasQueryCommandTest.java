/*
 * Checks that the problem-list query for one attendance returns only the problems evolved in that
 * attendance, joined to their CIAP and CID10 codes. A shared seed creates two attendances and the
 * code tables. The test then adds problems that link to their evolutions through co_unico_problema
 * rather than through the problem id.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoEvolucaoSoapProblemasCondicoesSomenteAvaliadasQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Runs before each test, so every test starts from the same two attendances, two CIAP codes
	 * and one CID10 code.
	 */
	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_problema_evolucao, tb_problema, tb_prontuario, tb_ciap, tb_cid10, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'K86', 'Hipertensão'), (2, 'T90', 'Diabetes')");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (2, 'J45', 'Asma')");
	}

	@Test
	void problemListEntriesEvolvedInTheAttendance() {
		jdbc.update("insert into tb_prontuario (co_seq_prontuario) values (1)");
		// Problem 1 has both a CIAP (id 2) and a CID10 (id 2), and problem 2 has only a CIAP; the
		// evolution rows reach them through the codes 500 and 600, not through co_seq_problema.
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario, co_ciap, co_cid10, co_unico_problema) values (1, 1, 2, 2, 500), (2, 1, 1, null, 600)");
		// Only problem 500 is evolved in attendance 1; problem 600 is evolved in attendance 2, so
		// it must not appear.
		jdbc.update("insert into tb_problema_evolucao (co_seq_problema_evolucao, co_unico_problema, co_atend_prof) values (1, 500, 1), (2, 600, 2)");

		List<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> lpc = new JPAQueryCommandExecutor(dao)
				.executeQuery(new HistoricoEvolucaoProblemasCondicoesLPCQueryCommand(), 1L);
		// The single row is problem 500, whose CIAP id 2 resolves to T90 and whose CID10 id 2
		// resolves to J45.
		assertEquals(1, lpc.size());
		assertEquals("T90", lpc.get(0).getCiapCodigo());
		assertEquals("J45", lpc.get(0).getCid10Codigo());
	}
}
