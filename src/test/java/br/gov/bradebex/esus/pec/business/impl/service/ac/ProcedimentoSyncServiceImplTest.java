/*
 * Checks the sync service for procedures. It lists group procedure codes changed since a date, and
 * it looks up procedures by code. The seed has an active group procedure updated at RECENTE, an
 * inactive group procedure updated earlier, and an individual procedure.
 */
package br.gov.bradebex.esus.pec.business.impl.service.ac;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.Date;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.syncserver.common.api.ProcedimentoSyncDto;
import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class ProcedimentoSyncServiceImplTest {

	/**
	 * RECENTE is used both as an update timestamp and as the boundary in the date-filter asserts.
	 */
	private static final Instant RECENTE = Instant.parse("2026-01-10T12:00:00Z");

	@Autowired
	private ProcedimentoSyncServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_proced cascade");
		String insert = "insert into tb_proced (co_seq_proced, co_proced, no_proced, no_proced_filtro, tp_proced, st_ativo, dt_atualizado) values (?, ?, ?, ?, ?, ?, ?)";
		jdbc.update(insert, 1, "0101010010", "Prática corporal", "PRATICA CORPORAL", "GRUPO", 1, Timestamp.from(RECENTE));
		// Procedure 2 is a group procedure but inactive, with an older update. Procedure 3 has the
		// same recent timestamp as 1 but is INDIVIDUAL.
		jdbc.update(insert, 2, "0101010028", "Educação em saúde", "EDUCACAO EM SAUDE", "GRUPO", 0, Timestamp.from(Instant.parse("2025-01-01T00:00:00Z")));
		jdbc.update(insert, 3, "0301010072", "Consulta médica", "CONSULTA MEDICA", "INDIVIDUAL", 1, Timestamp.from(RECENTE));
	}

	@Test
	void groupProcedureCodesChangedSinceTheDate() {
		// With no date, or the epoch, both group procedures are listed, the inactive one included.
		// The individual one never is.
		assertEquals(Set.of("0101010010", "0101010028"), service.getCodigosProcedimentosGrupo(null));
		assertEquals(Set.of("0101010010", "0101010028"), service.getCodigosProcedimentosGrupo(new Date(0)));
		// A date between the two updates keeps only the procedure updated after it.
		assertEquals(Set.of("0101010010"), service.getCodigosProcedimentosGrupo(Date.from(Instant.parse("2025-06-01T00:00:00Z"))));
		// A date equal to the update time still includes it, so the comparison is inclusive. One
		// second later leaves nothing.
		assertEquals(Set.of("0101010010"), service.getCodigosProcedimentosGrupo(Date.from(RECENTE)));
		assertEquals(Set.of(), service.getCodigosProcedimentosGrupo(Date.from(RECENTE.plusSeconds(1))));
	}

	@Test
	void procedureByCode() {
		ProcedimentoSyncDto dto = service.getProcedimento("0101010010");
		assertEquals("Prática corporal", dto.getNome());
		assertEquals("PRATICA CORPORAL", dto.getNomeFiltro());
		assertTrue(dto.getAtivo());
		// Date.from(RECENTE) equals the stored update time, so the value comes back to the same
		// instant.
		assertEquals(Date.from(RECENTE), dto.getDataAtualizacao());

		// Of the three codes asked for, only the two that exist come back. The unknown one is
		// skipped, with no null entry.
		assertEquals(2, service.getProcedimentos(Set.of("0101010028", "0301010072", "9999999999")).size());
		// A single unknown code gives null.
		assertNull(service.getProcedimento("9999999999"));
	}
}
