/*
 * Checks the query command that lists the medicines prescribed in one attendance. The command is
 * called with the attendance id as its parameter, and each row is joined to its medicine, supply
 * unit, route, time unit, frequency type and CIAP code. The seed mixes complete rows, sparse rows
 * and a row of another attendance, to show which rows survive and which fields are left null.
 */
package br.gov.bradebex.esus.pec.business.impl.command.receita;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.HistoricoMedicamentoDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoMedicamentoDtoQueryCommandTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void medicinesPrescribedInTheAttendance() {
		// The lookup tables are truncated along with the prescriptions, so their fixed ids can be
		// inserted again without clashing.
		jdbc.execute("truncate tb_receita_medicamento, tb_medicamento_catmat, tb_medicamento, tb_aplicacao_medicamento, tb_unidade_medida,"
				+ " tb_unidade_medida_tempo, tb_receita_tipo_frequencia, tb_ciap, tb_cid10, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_aplicacao_medicamento (co_aplicacao_medicamento, no_aplicacao_medicamento) values (1, 'Oral')");
		jdbc.update("insert into tb_unidade_medida (co_unidade_medida, no_unidade_medida) values (1, 'Comprimido')");
		jdbc.update("insert into tb_unidade_medida_tempo (co_unidade_medida_tempo, no_unidade_medida_tempo) values (1, 'DIAS')");
		jdbc.update("insert into tb_receita_tipo_frequencia (co_receita_tipo_frequencia, no_tipo_frequencia) values (1, 'INTERVALO')");
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'K86', 'Hipertensão')");
		// Medicine 1 has no manual supply unit but gets a catmat row below. Medicine 2 has only
		// the manual text unit and no catmat row.
		jdbc.update("insert into tb_medicamento (co_seq_medicamento, no_principio_ativo, ds_concentracao, ds_unidade_fornecimento) values"
				+ " (1, 'Losartana', '50 mg', null), (2, 'Amoxicilina', '500 mg', 'caixa')");
		jdbc.update("insert into tb_medicamento_catmat (co_seq_medicamento_catmat, co_medicamento, co_unidade_fornecimento) values (1, 1, 1)");
		// Row 1 is complete, row 2 has only a route, row 3 has no route, and row 4 belongs to
		// attendance 2.
		jdbc.update("insert into tb_receita_medicamento (co_seq_receita_medicamento, co_atend_prof, co_medicamento, co_aplicacao_medicamento,"
				+ " co_unidade_medida_tempo, co_receita_tipo_frequencia, co_ciap, qt_receitada, ds_posologia, st_uso_continuo, qt_duracao_tratamento,"
				+ " ds_frequencia_dose) values"
				+ " (1, 1, 1, 1, 1, 1, 1, 30, '1 comprimido', 1, 30, '12'),"
				+ " (2, 1, 2, 1, null, null, null, 1, '8/8h', 0, 7, null),"
				+ " (3, 1, 2, null, null, null, null, 1, 'sem via', 0, null, null),"
				+ " (4, 2, 1, 1, null, null, null, 1, 'outro', 0, null, null)");

		// The query parameter is the attendance id itself, with no selector object.
		List<HistoricoMedicamentoDto> medicamentos = new JPAQueryCommandExecutor(dao).executeQuery(new HistoricoMedicamentoDtoQueryCommand(), 1L);

		// Only two of the three attendance-1 rows come back, so row 3, which has no application
		// route, is dropped. The two names are compared in this order.
		assertEquals(List.of("Amoxicilina", "Losartana"), medicamentos.stream().map(HistoricoMedicamentoDto::getNome).toList());
		// Index 1 is the Losartana row, because the list holds Amoxicilina first.
		HistoricoMedicamentoDto losartana = medicamentos.get(1);
		// Comes from the catmat row's supply unit (unit 1), not from the medicine's manual text,
		// which is null here.
		assertEquals("Comprimido", losartana.getUnidadeFornecimento());
		assertEquals("Oral", losartana.getAplicacaoUso());
		assertEquals("DIAS", losartana.getUnidadeTempo());
		assertEquals("INTERVALO", losartana.getFrequenciaEnum());
		assertEquals("K86", losartana.getCiapCodigo());
		assertEquals(30, losartana.getQuantidade());
		// st_uso_continuo stored as 1 is read back as true.
		assertTrue(losartana.getUsoContinuo());
		// For the medicine without a catmat row, the manual text is filled and the structured unit
		// is null.
		assertEquals("caixa", medicamentos.get(0).getUnidadeFornecimentoManual());
		assertNull(medicamentos.get(0).getUnidadeFornecimento());
	}
}
