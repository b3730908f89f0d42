/*
 * Checks that the subjective CIAP query returns the CIAP entries of one attendance with code,
 * description and note, in the order the test name states, by description.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaosubjetivo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapSubjetivoCiapDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoEvolucaoSoapSubjetivoCiapDtoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void ciapsOfTheAttendanceByDescription() {
		jdbc.execute("truncate tb_evolucao_subjetivo_ciap, tb_ciap, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'A03', 'Febre'), (2, 'R05', 'Tosse'), (3, 'D01', 'Dor abdominal')");
		// Attendance 1 has Tosse (CIAP 2, with a note) and Febre (CIAP 1, without one); attendance
		// 2's Dor abdominal must be left out.
		jdbc.update("insert into tb_evolucao_subjetivo_ciap (co_seq_evolucao_subjetivo_ciap, co_atend_prof, co_ciap, ds_nota) values"
				+ " (1, 1, 2, 'seca'), (2, 1, 1, null), (3, 2, 3, 'outro')");

		List<HistoricoEvolucaoSoapSubjetivoCiapDto> ciaps = new JPAQueryCommandExecutor(dao)
				.executeQuery(new HistoricoEvolucaoSoapSubjetivoCiapDtoQueryCommand(), 1L);

		// Febre's A03 comes before Tosse's R05 even though the Tosse row was inserted first, so
		// the order is not insertion order.
		assertEquals(List.of("A03", "R05"), ciaps.stream().map(HistoricoEvolucaoSoapSubjetivoCiapDto::getCiapCodigo).toList());
		assertEquals("Tosse", ciaps.get(1).getCiapDescricao());
		// Tosse's note is carried through; Febre's null note is not asserted.
		assertEquals("seca", ciaps.get(1).getNota());
	}
}
