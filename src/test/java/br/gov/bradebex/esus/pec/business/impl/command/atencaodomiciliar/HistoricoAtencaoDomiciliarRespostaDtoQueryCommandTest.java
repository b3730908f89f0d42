/*
 * Checks the home-care answer history query. Answers belong to one home-care attendance, and each
 * answer is joined to its question through co_unico_ad_questao, a value that several question
 * versions can share.
 */
package br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtencaoDomiciliarRespostaDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoAtencaoDomiciliarRespostaDtoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void answersOfTheAttendanceWithTheLatestVersionOfEachQuestion() {
		jdbc.execute("truncate tb_ad_resposta, tb_ad_questao, tb_ad_cidadao, tb_atend_prof_ad, tb_atend_prof cascade");
		jdbc.update("insert into tb_ad_cidadao (co_seq_ad_cidadao) values (1)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_atend_prof_ad (co_seq_atend_prof_ad, co_atend_prof) values (1, 1), (2, 2)");
		// Questions 1 and 2 share co_unico 100, and the result shows the text of question 2, the
		// one with the larger sequence id.
		jdbc.update("insert into tb_ad_questao (co_seq_ad_questao, co_ad_cidadao, co_unico_ad_questao, ds_questao) values"
				+ " (1, 1, 100, 'Acamado antigo'), (2, 1, 100, 'Acamado'), (3, 1, 200, 'Usa sonda'), (4, 1, 300, 'Oxigênio')");
		// Answers 1 and 2 belong to home-care row 1 and answer 3 to row 2, which must not appear;
		// question 4 is reached only by answer 3.
		jdbc.update("insert into tb_ad_resposta (co_seq_ad_resposta, co_atend_prof_ad, co_unico_ad_questao, st_resposta) values"
				+ " (1, 1, 200, 0), (2, 1, 100, 1), (3, 2, 300, 1)");

		List<HistoricoAtencaoDomiciliarRespostaDto> respostas = new JPAQueryCommandExecutor(dao)
				.executeQuery(new HistoricoAtencaoDomiciliarRespostaDtoQueryCommand(), 1L);

		assertEquals(List.of("Acamado", "Usa sonda"), respostas.stream().map(HistoricoAtencaoDomiciliarRespostaDto::getDescricao).toList());
		// st_resposta values 1 and 0 read back as true and false. Acamado comes first even though
		// its answer was inserted after the Usa sonda answer.
		assertEquals(List.of(true, false), respostas.stream().map(HistoricoAtencaoDomiciliarRespostaDto::getStatus).toList());
	}
}
