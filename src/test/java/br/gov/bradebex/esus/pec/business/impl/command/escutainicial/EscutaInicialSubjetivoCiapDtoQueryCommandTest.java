/*
 * Checks that the initial listening CIAP query returns, as one DTO, the code and description of
 * the CIAP attached to an attendance.
 */
package br.gov.bradebex.esus.pec.business.impl.command.escutainicial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.escutainicial.EscutaInicialSubjetivoCiapDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class EscutaInicialSubjetivoCiapDtoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void reasonOfTheInitialListening() {
		jdbc.execute("truncate tb_evolucao_subjetivo_ciap, tb_ciap, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2), (3)");
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'A03', 'Febre'), (2, 'R05', 'Tosse')");
		// Attendance 1 points at CIAP 2 and attendance 2 at CIAP 1, while attendance 3 has no row.
		jdbc.update("insert into tb_evolucao_subjetivo_ciap (co_seq_evolucao_subjetivo_ciap, co_atend_prof, co_ciap, ds_nota) values (1, 1, 2, 'seca'), (2, 2, 1, null)");
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);

		// The DTO takes its code and description from tb_ciap, so attendance 1 yields R05 and
		// Tosse.
		EscutaInicialSubjetivoCiapDto dto = executor.executeQueryUniqueResult(new EscutaInicialSubjetivoCiapDtoQueryCommand(), 1L);
		assertEquals("R05", dto.getCiapCodigo());
		assertEquals("Tosse", dto.getCiapDescricao());
		// When no row matches, the unique-result call returns null instead of throwing.
		assertNull(executor.executeQueryUniqueResult(new EscutaInicialSubjetivoCiapDtoQueryCommand(), 3L));
	}
}
