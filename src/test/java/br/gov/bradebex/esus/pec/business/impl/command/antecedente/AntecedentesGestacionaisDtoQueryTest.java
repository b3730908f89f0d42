/*
 * Checks that AntecedentesGestacionaisDtoQuery reads the previous births and pregnancies of one
 * attendance from its history items. The items are keyed by the type identifiers PARTO and
 * GESTACAO.
 */
package br.gov.bradebex.esus.pec.business.impl.command.antecedente;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.model.res.AntecedentesGestacionaisDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class AntecedentesGestacionaisDtoQueryTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void birthsAndPreviousPregnanciesOfTheAttendance() {
		jdbc.execute("truncate tb_antecedente_item, tb_antecedente_historico, tb_antecedente_tipo_item, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_antecedente_tipo_item (co_antecedente_tipo_item, no_identificador) values (1, 'PARTO'), (2, 'GESTACAO'), (3, 'ABORTO')");
		jdbc.update("insert into tb_antecedente_historico (co_seq_antecedente_historico, co_atend_prof) values (1, 1), (2, 2)");
		// History 1 holds PARTO 2, GESTACAO 3 and ABORTO 1 for attendance 1, while history 2 holds
		// only PARTO 5 for attendance 2.
		jdbc.update("insert into tb_antecedente_item (co_seq_antecedente_item, co_antecedente_historico, co_antecedente_tipo_item, ds_valor) values"
				+ " (1, 1, 1, '2'), (2, 1, 2, '3'), (3, 1, 3, '1'), (4, 2, 1, '5')");

		AntecedentesGestacionaisDto dto = new AntecedentesGestacionaisDtoQuery(dao).getPartosGestasPrevias(1L);
		assertEquals("2", dto.getPartos());
		// Values stay as the stored strings, and the ABORTO item is mapped to neither field.
		assertEquals("3", dto.getGestasPrevias());

		AntecedentesGestacionaisDto semGestas = new AntecedentesGestacionaisDtoQuery(dao).getPartosGestasPrevias(2L);
		assertEquals("5", semGestas.getPartos());
		// Without a GESTACAO item the field is null, not an empty string or zero.
		assertNull(semGestas.getGestasPrevias());
	}
}
