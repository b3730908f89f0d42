/*
 * Runs three query commands for one attendance id against seeded rows of two attendances, and each
 * is expected to return only rows of attendance 1. Shared care and referral guides come back as
 * the same DTO type, told apart by whether the guide id is filled.
 */
package br.gov.bradebex.esus.pec.business.impl.command.compartilhamentocuidado;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.braretro.query.jpa.JPAQueryCommandExecutor;
import br.gov.bradebex.esus.pec.business.impl.command.encaminhamento.HistoricoEncaminhamentoExternoEspecializadoDtoQueryCommand;
import br.gov.bradebex.esus.user.encaminhamentoexterno.listing.HistoricoEncaminhamentoExternoEspecializadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoCompartilhamentoCuidadoDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.data.DAO;

/** Shared care, referral guides and outside referrals made in an attendance. */
@SpringBootTest(classes = Application.class)
class HistoricoCompartilhamentoEncaminhamentoQueryCommandsTest {

	@Autowired
	private DAO dao;

	@Autowired
	private JdbcTemplate jdbc;

	@Test
	void sharedCareGuidesAndReferralsOfTheAttendance() {
		// Cascade truncation also clears rows that reference these tables, so the fixed ids can be
		// inserted on every run.
		jdbc.execute("truncate tb_cuidado_compartilhado, tb_guia_encaminhamento, tb_encaminhamento_externo_especializado, tb_cbo, tb_atend_prof cascade");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof) values (1), (2)");
		// Shared care uses CBO 1, and its result carries the name MEDICO CLINICO rather than the
		// code.
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (1, '225125', 'MEDICO CLINICO'), (2, '225120', 'MEDICO CARDIOLOGISTA')");
		jdbc.update("insert into tb_cuidado_compartilhado (co_seq_cuidado_compartilhado, co_atend_prof, co_cbo, ds_texto, dt_inicio) values"
				+ " (1, 1, 1, 'discussao', '2026-03-01 10:00'), (2, 2, 1, 'outro', '2026-03-01 10:00')");
		jdbc.update("insert into tb_guia_encaminhamento (co_seq_guia_encaminhamento, co_atend_prof, co_cbo, ds_texto, dt_inicio) values (7, 1, 2, 'dor toracica', '2026-03-01 10:00')");
		jdbc.update("insert into tb_encaminhamento_externo_especializado (co_seq_encaminhamento_externo, co_atend_prof, no_especialidade, ds_motivo) values"
				+ " (1, 1, 'ORTOPEDIA', 'fratura'), (2, 1, 'CARDIOLOGIA', 'sopro'), (3, 2, 'UROLOGIA', 'outro')");
		JPAQueryCommandExecutor executor = new JPAQueryCommandExecutor(dao);

		List<HistoricoCompartilhamentoCuidadoDto> cuidados = executor.executeQuery(new HistoricoCuidadoCompartilhadoQueryCommand(), 1L);
		// Only the shared care of attendance 1 is returned, and its guide id stays null because it
		// is not a guide row.
		assertEquals(List.of("MEDICO CLINICO"), cuidados.stream().map(HistoricoCompartilhamentoCuidadoDto::getCbo).toList());
		assertNull(cuidados.get(0).getGuiaEncaminhamentoId());
		List<HistoricoCompartilhamentoCuidadoDto> guias = executor.executeQuery(new HistoricoGuiaEncaminhamentoQueryCommand(), 1L);
		// The guide query fills the guide id from co_seq_guia_encaminhamento, which is 7 here, and
		// the text from ds_texto.
		assertEquals(7L, guias.get(0).getGuiaEncaminhamentoId());
		assertEquals("dor toracica", guias.get(0).getTexto());
		// The two referrals of attendance 1 come back with sopro first, against insertion order,
		// and the UROLOGIA row of attendance 2 is left out.
		assertEquals(List.of("sopro", "fratura"), executor.executeQuery(new HistoricoEncaminhamentoExternoEspecializadoDtoQueryCommand(), 1L)
				.stream().map(HistoricoEncaminhamentoExternoEspecializadoDto::getMotivo).toList());
	}
}
