package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroCondicoesDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroMarcoDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoNeuroQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void countsOfTheAttendanceAndAnEmptySectionForAnother() {
		jdbc.execute("truncate tb_neuro_marco_evolucao, tb_neuro_alter_fenot_evolucao, tb_neuro_fator_risco_evolucao, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_neuro_marco_evolucao (co_seq_neuro_marco_evolucao, co_atend_prof) values (1, 1), (2, 1), (3, 1)");
		jdbc.update("insert into tb_neuro_alter_fenot_evolucao (co_seq_neuro_alter_fenot_evol, co_atend_prof) values (1, 1)");
		jdbc.update("insert into tb_neuro_fator_risco_evolucao (co_seq_neuro_fator_risco_evol, co_atend_prof) values (1, 1), (2, 1)");

		HistoricoNeuroDto neuro = neuro(1L);
		assertEquals(3L, neuro.getMarcos().getQuantidade());
		assertEquals(1L, neuro.getAlteracoesFenotipica().getQuantidade());
		assertEquals(2L, neuro.getFatoresRisco().getQuantidade());
		assertFalse(neuro.isEmpty());
		assertTrue(neuro(2L).isEmpty());
	}

	private HistoricoNeuroDto neuro(Long idAtendProf) {
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);
		HistoricoNeuroDto neuro = new HistoricoNeuroDto();
		neuro.setMarcos((HistoricoNeuroMarcoDto) executor.executeQuery(new HistoricoNeuroMarcoDtoQueryCommand(), idAtendProf).get(0));
		neuro.setAlteracoesFenotipica((HistoricoNeuroCondicoesDto) executor.executeQuery(new HistoricoNeuroAlteracoesFenotipicaDtoQueryCommand(), idAtendProf).get(0));
		neuro.setFatoresRisco((HistoricoNeuroCondicoesDto) executor.executeQuery(new HistoricoNeuroFatorRiscoDtoQueryCommand(), idAtendProf).get(0));
		return neuro;
	}
}
