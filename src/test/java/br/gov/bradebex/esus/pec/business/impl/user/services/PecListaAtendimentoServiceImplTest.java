/*
 * Checks, against the database behind the Spring context, which attendances the attendance-list
 * service returns for a record group. It expects only attendances whose home-care citizen belongs
 * to that group and has a PERMANENCIA record. The fixture is rebuilt before each test, and the ids
 * helper reduces results to sorted keys so that the order the service returns does not matter.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.model.res.Atendimento;
import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class PecListaAtendimentoServiceImplTest {

	@Autowired
	private PecListaAtendimentoServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Records 1 and 2 form group 1, record 3 its own group. Home-care citizen 100 has PERMANENCIA records 10 and 11
	 * and a newer record 12 of another outcome; citizen 200 (group 1) has no PERMANENCIA record; citizen 300 is in
	 * group 3. Attendances 1 and 2 belong to citizen 100, 3 to 200, 4 to 300, 5 to none.
	 */
	@BeforeEach
	void seed() {
		// Truncating with cascade also empties rows in any table that references these four, so
		// each test starts from exactly the rows inserted below, parents before children.
		jdbc.execute("truncate tb_ad_cidadao, tb_atend_prof, tb_atend, tb_prontuario cascade");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (1, 1), (2, 1), (3, 3)");
		jdbc.update("insert into tb_ad_cidadao (co_seq_ad_cidadao, co_prontuario, co_ad_destino, co_unico_ad_cidadao) values (10, 1, 1, 100), (11, 2, 1, 100), (12, 2, 2, 100), (20, 1, 2, 200), (30, 3, 1, 300)");
		jdbc.update("insert into tb_atend (co_seq_atend, co_prontuario) values (1, 1), (2, 2), (3, 1), (4, 3), (5, 1)");
		// Attendance 5 has a professional row with a null home-care citizen, so it has no citizen
		// to match against any group.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend, co_unico_ad_cidadao) values (1, 1, 100), (2, 2, 100), (3, 3, 200),"
				+ " (4, 4, 300), (5, 5, null)");
	}

	@Test
	void attendancesOfTheNewestPermanenciaRecordOfEachHomeCareCitizenOfTheGroup() {
		// Group 1 holds records 1 and 2, and all of attendances 1, 2, 3 and 5 point at record 1.
		// Only 1 and 2 come back: 3's citizen 200 has only destino 2, and 5 has no citizen at all.
		assertEquals(List.of(1L, 2L), ids(service.getAtendimentosAd(1L)));
		assertEquals(List.of(4L), ids(service.getAtendimentosAd(3L)));
		// No record carries group 2, so the service must return an empty list; ids would fail on a
		// null one.
		assertEquals(List.of(), ids(service.getAtendimentosAd(2L)));
	}

	/**
	 * Sorting the keys makes the comparison independent of the order the service returns rows in.
	 */
	private static List<Long> ids(List<Atendimento> atendimentos) {
		return atendimentos.stream().map(Atendimento::getId).sorted().collect(Collectors.toList());
	}
}
