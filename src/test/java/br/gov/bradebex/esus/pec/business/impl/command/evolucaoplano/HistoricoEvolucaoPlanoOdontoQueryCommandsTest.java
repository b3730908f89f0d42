/*
 * Checks two dental history queries keyed by attendance. The first lists the attendance's dental
 * evolutions, each joined to a soft-tissue finding when there is one; the second returns the
 * attendance's simplified periogram. A shared seed gives attendance 1 two evolutions, one
 * soft-tissue row and one periogram, and gives attendance 2 a single evolution and no periogram.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoplano;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaProcedimentoDTO;
import br.gov.bradebex.esus.HistoricoRegistroPeriodontalSimplificadoDTO;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

@SpringBootTest(classes = Application.class)
class HistoricoEvolucaoPlanoOdontoQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		// Cascade truncation clears every table the evolution, soft-tissue and periogram rows
		// depend on, so each test starts from the same seed.
		jdbc.execute("truncate tb_periograma_simplificado, tb_tecido_mole, tb_evolucao_odonto, tb_parte_bucal, tb_tipo_parte_bucal,"
				+ " tb_atend_prof_odonto, tb_cid10, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_atend_prof_odonto (co_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'K13', 'Lesão de mucosa')");
		jdbc.update("insert into tb_tipo_parte_bucal (co_tipo_parte_bucal, tp_parte_bucal) values (1, 'DENTE'), (2, 'TECIDO_MOLE')");
		jdbc.update("insert into tb_parte_bucal (co_parte_bucal, ds_parte_bucal) values (1, 'Língua')");
		// Evolution 10 is a tooth on attendance 1 with a note, 11 is soft tissue on attendance 1,
		// and 12 belongs to attendance 2 and must never appear for attendance 1.
		jdbc.update("insert into tb_evolucao_odonto (co_seq_evolucao_odonto, co_atend_prof_odonto, co_tipo_parte_bucal, ds_parte_bucal, ds_observacao)"
				+ " values (10, 1, 1, 'Dente 11', 'restauração'), (11, 1, 2, 'Língua', null), (12, 2, 1, 'Dente 21', null)");
		// The soft-tissue row hangs off evolution 11 and points to oral part 1 ('Língua') and
		// CID10 1 ('K13').
		jdbc.update("insert into tb_tecido_mole (co_seq_tecido_mole, co_atend_prof_odonto, co_evolucao_odonto, co_parte_bucal, co_cid10, ds_sintomatologia)"
				+ " values (20, 1, 11, 1, 1, 'ardência')");
		// Only sextants 1 and 6 and the note are filled; sextants 2 to 5 stay null.
		jdbc.update("insert into tb_periograma_simplificado (co_seq_periograma_simplificado, co_atend_prof_odonto, ds_avaliacao_sextante_1,"
				+ " ds_avaliacao_sextante_6, ds_observacao) values (30, 1, '0', '3', 'sangramento')");
	}

	@Test
	void dentalEvolutionsOfTheAttendanceWithTheirSoftTissue() {
		List<HistoricoEvolucaoOdontologicaProcedimentoDTO> evolucoes = new JPAQueryCommandExecutor(dao)
				.executeQuery(new HistoricoEvolucaoOdontologicaProcedimentoDtoQueryCommand(), 1L);
		// The query's own order is not asserted, so the list is sorted by evolution id before it
		// is checked by position.
		evolucoes.sort(Comparator.comparing(HistoricoEvolucaoOdontologicaProcedimentoDTO::getEvolucaoOdontoligcaId));

		assertEquals(List.of(10L, 11L), evolucoes.stream().map(HistoricoEvolucaoOdontologicaProcedimentoDTO::getEvolucaoOdontoligcaId).toList());
		// Part type 1 of evolution 10 resolves to the string 'DENTE'.
		assertEquals("DENTE", evolucoes.get(0).getTipoParteBucal());
		assertEquals("restauração", evolucoes.get(0).getObservacao());
		// A tooth evolution has no soft-tissue row, so its soft-tissue fields come back null and
		// the evolution is still listed.
		assertNull(evolucoes.get(0).getTecidoMoleId());
		// Evolution 11 picks up soft-tissue row 20 with its oral part name, CID10 code and symptom
		// text.
		assertEquals(20L, evolucoes.get(1).getTecidoMoleId());
		assertEquals("Língua", evolucoes.get(1).getParteBucalTecidoMole());
		assertEquals("K13", evolucoes.get(1).getCid10Codigo());
		assertEquals("ardência", evolucoes.get(1).getDescricaoSintomatologia());
	}

	@Test
	void simplifiedPeriogramOfTheAttendance() {
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);
		HistoricoRegistroPeriodontalSimplificadoDTO periograma = executor.executeQueryUniqueResult(new HistoricoRegistroPeriodontalSimplificadoDtoQueryCommand(), 1L);

		assertEquals("0", periograma.getS1());
		// Sextant 2 was never inserted, so it reads as null.
		assertNull(periograma.getS2());
		assertEquals("3", periograma.getS6());
		assertEquals("sangramento", periograma.getObservacao());
		// Attendance 2 has no periogram, so the unique result is null.
		assertNull(executor.executeQueryUniqueResult(new HistoricoRegistroPeriodontalSimplificadoDtoQueryCommand(), 2L));
	}
}
