/*
 * Checks the parts of attendance 1's detail form that come from sections beside the SOAP text.
 * These are pre-natal and pregnancy data, interventions with their notes, certificate and guidance
 * counts, notification forms, observation care plans and erratas. Before each test every section
 * table is emptied and the base attendance is seeded again. A second professional attendance,
 * atend-2, is then added on the same attendance, so tests can insert rows for it and show that
 * they are left out. Where a flag matters, a test reads the form again after switching the flag on
 * in the Flags bean.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.atendimento.prenatal.HistoricoMedicaoPreNatalDto;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.user.finalizaratendimento.detail.SinanNotificacaoRowItem;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoObservacaoPlanoCuidadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoErrataNotaComplementarDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoIntervencaoProcedimentoDto;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.aspect.FlagPath;

/**
 * The pre-natal section and the sections every non-vaccination attendance gets, in the detail of attendance 1.
 */
class HistoricoModalPecFormSecoesTest extends HistoricoModalPecTestSupport {

	@BeforeEach
	void seed() {
		// Emptying these tables first means each test counts and orders only the rows it inserts
		// itself.
		jdbc.execute("truncate tb_tipo_gravidez, tb_tipo_edema, tb_problema, tb_pre_natal, tb_atend_prof_pre_natal, tb_medicao, tb_antecedente_tipo_item,"
				+ " tb_antecedente_historico, tb_antecedente_item, tb_ciap, tb_cid11, tb_evolucao_plano_ciap, tb_evolucao_plano_cid11, tb_atestado,"
				+ " tb_orientacao, tb_sinan_notificacao, tb_sinan_notificacao_evolucao, tb_atend_prof_observacao, tb_atend_obs_plano_cuidado,"
				+ " tb_errata_nota_complementar cascade");
		seedAtendimento();
		// Professional attendance 2 shares attendance 1 and is a day earlier; rows pointing to
		// co_atend_prof 2 are the ones the tests expect to be filtered out.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend, co_lotacao, co_tipo_atend_prof, nu_uuid, dt_inicio) values"
				+ " (2, 1, 1, 1, 'atend-2', '2026-03-09 09:00')");
	}

	/**
	 * Reads attendance 1 with the pre-natal origin, the origin under which the pre-natal and
	 * pregnancy sections are checked.
	 */
	private HistoricoAtendimentoPecForm preNatal() {
		return detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.PRE_NATAL, "225125"));
	}

	/**
	 * Links attendance 1's pre-natal row to pre-natal 7 through co_unico_pre_natal. Flags 1 and 0
	 * are expected back as planned true and fetal movement false, and edema type 1 as '+'. Each
	 * test inserts the tb_pre_natal row itself.
	 */
	private void seedPreNatal() {
		jdbc.update("insert into tb_tipo_gravidez (co_tipo_gravidez, ds_tipo_gravidez) values (1, 'Única'), (2, 'Gemelar')");
		jdbc.update("insert into tb_tipo_edema (co_tipo_edema, ds_tipo_edema) values (1, '+')");
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario) values (1, 1)");
		jdbc.update("insert into tb_atend_prof_pre_natal (co_atend_prof, co_unico_pre_natal, st_gravidez_planejada, st_movimentacao_fetal, co_tipo_edema)"
				+ " values (1, 7, 1, 0, 1)");
	}

	@Test
	void preNatalTakesTheMainMeasurementAndTheChronologicalAge() {
		seedPreNatal();
		jdbc.update("insert into tb_pre_natal (co_seq_pre_natal, co_problema, co_prontuario, co_unico_pre_natal, co_tipo_gravidez, st_alto_risco)"
				+ " values (1, 1, 1, 7, 1, 1)");
		// There are three measurements: weight only at 09:00; DUM, uterine height 12 and two fetal
		// heart rates at 09:05; and uterine height 20 with one rate at 09:10. The form is expected
		// to take 12, 140 and 150 from the 09:05 row, the one holding the DUM, not from the later
		// row.
		jdbc.update("insert into tb_medicao (co_seq_medicao, co_atend_prof, dt_medicao, nu_medicao_peso, dt_ultima_menstruacao, nu_medicao_altura_uterina,"
				+ " nu_medicao_bcf, nu_medicao_bcf_2, st_medicao_anterior) values (1, 1, '2026-03-10 09:00', 64, null, null, null, null, false),"
				+ " (2, 1, '2026-03-10 09:05', null, '2026-01-04', 12, 140, 150, false), (3, 1, '2026-03-10 09:10', null, null, 20, 130, null, false)");
		// Antecedent items are matched by type identifier: PARTO gives the births count '2' and
		// GESTACAO gives the previous pregnancies '3', both kept as text.
		jdbc.update("insert into tb_antecedente_tipo_item (co_antecedente_tipo_item, no_identificador) values (1, 'PARTO'), (2, 'GESTACAO')");
		jdbc.update("insert into tb_antecedente_historico (co_seq_antecedente_historico, co_atend_prof) values (1, 1)");
		jdbc.update("insert into tb_antecedente_item (co_seq_antecedente_item, co_antecedente_historico, co_antecedente_tipo_item, ds_valor)"
				+ " values (1, 1, 1, '2'), (2, 1, 2, '3')");

		HistoricoAtendimentoPecForm form = preNatal();
		HistoricoMedicaoPreNatalDto preNatal = form.getMedicaoPreNatal();
		assertEquals(List.of(true, false), List.of(preNatal.getGravidezPlanejada(), preNatal.getMovimentacaoFetal()));
		assertEquals("+", preNatal.getEdema());
		assertEquals(12.0, preNatal.getAlturaUterina());
		assertEquals(List.of(140, 150), List.of(preNatal.getBatimentoCardiacoFetal(), preNatal.getBatimentoCardiacoFetal2()));
		// Gestational age runs from DUM 4 January 2026 to the attendance day, 10 March 2026: 27
		// days left in January, 28 in February and 10 in March make 65 days, which is 9 weeks and
		// 2 days.
		assertEquals(List.of(9, 2), List.of(preNatal.getIgSemanas(), preNatal.getIgDias()));
		// Pregnancy type 1 is 'Única', and st_alto_risco 1 is shown as 'Alto'.
		assertEquals(List.of("Única", "Alto"), List.of(form.getDadosGravidez().getTipoGravidez(), form.getDadosGravidez().getRiscoGravidez()));
		assertEquals(List.of("2", "3"), List.of(form.getDadosGravidez().getAntecedentesGestacionaisDto().getPartos(),
				form.getDadosGravidez().getAntecedentesGestacionaisDto().getGestasPrevias()));
	}

	@Test
	void preNatalFromTheMasterRecordThenTheOwnRecordThenEmpty() {
		seedPreNatal();
		// Record 1 is moved into group 2. Master record 2 gets its own pre-natal row (twin, high
		// risk), while record 1 keeps one that is single and not high risk.
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (2, 2)");
		jdbc.update("update tb_prontuario set co_prontuario_grupo = 2 where co_seq_prontuario = 1");
		jdbc.update("insert into tb_pre_natal (co_seq_pre_natal, co_problema, co_prontuario, co_unico_pre_natal, co_tipo_gravidez, st_alto_risco)"
				+ " values (1, 1, 2, 7, 2, 1), (2, 1, 1, 7, 1, 0)");
		jdbc.update("insert into tb_medicao (co_seq_medicao, co_atend_prof, dt_medicao, nu_medicao_peso, st_medicao_anterior) values (1, 1, '2026-03-10 09:00', 64, false)");

		// Both rows carry pre-natal 7, and the master record's row is expected to win. With only a
		// weight measurement, uterine height and gestational age stay null.
		HistoricoAtendimentoPecForm master = preNatal();
		assertEquals(List.of("Gemelar", "Alto"), List.of(master.getDadosGravidez().getTipoGravidez(), master.getDadosGravidez().getRiscoGravidez()));
		assertNull(master.getMedicaoPreNatal().getAlturaUterina());
		assertNull(master.getMedicaoPreNatal().getIgSemanas());

		// Once the master's row is gone, the record's own row gives 'Única', and st_alto_risco 0
		// is shown as 'Habitual'.
		jdbc.update("delete from tb_pre_natal where co_seq_pre_natal = 1");
		HistoricoAtendimentoPecForm proprio = preNatal();
		assertEquals(List.of("Única", "Habitual"), List.of(proprio.getDadosGravidez().getTipoGravidez(), proprio.getDadosGravidez().getRiscoGravidez()));

		jdbc.update("delete from tb_pre_natal");
		// With no pre-natal row at all, every field read here is null, even the planned-pregnancy
		// flag, although the attendance's pre-natal row with flag 1 is still there.
		HistoricoAtendimentoPecForm vazio = preNatal();
		assertNull(vazio.getMedicaoPreNatal().getTipoGravidez());
		assertNull(vazio.getMedicaoPreNatal().getGravidezPlanejada());
		assertNull(vazio.getDadosGravidez().getRiscoGravidez());
		assertNull(vazio.getDadosGravidez().getAntecedentesGestacionaisDto().getPartos());
	}

	@Test
	void interventionsCountsAndNotificationsOfTheAttendance() {
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'A98', 'Medicina preventiva')");
		jdbc.update("insert into tb_proced (co_seq_proced, co_proced, no_proced) values (1, '0101010010', 'Atividade educativa')");
		jdbc.update("insert into tb_cid11 (co_cid11, nu_cid11, no_cid11) values (1, 'QA00', 'Exame geral')");
		// Plan rows 1 and 2 belong to attendance 1, one by CIAP and one by procedure; row 3
		// belongs to attendance 2 and must be dropped.
		jdbc.update("insert into tb_evolucao_plano_ciap (co_seq_evolucao_plano_ciap, co_atend_prof, co_ciap, co_proced, ds_nota) values"
				+ " (1, 1, 1, null, 'orientado'), (2, 1, null, 1, 'grupo'), (3, 2, 1, null, 'outro atendimento')");
		jdbc.update("insert into tb_evolucao_plano_cid11 (co_seq_evolucao_plano_cid11, co_atend_prof, co_cid11, ds_nota) values (1, 1, 1, 'rotina')");
		// Certificates 1 and 2 belong to attendance 1, so the expected count is 2; certificate 3
		// belongs to attendance 2.
		jdbc.update("insert into tb_atestado (co_seq_atestado, co_atend_prof) values (1, 1), (2, 1), (3, 2)");
		jdbc.update("insert into tb_orientacao (co_seq_orientacao, co_atend_prof) values (1, 1)");
		jdbc.update("insert into tb_sinan_notificacao (co_sinan_notificacao, no_notificacao) values (1, 'Dengue'), (2, 'Chikungunya')");
		// Attendance 1 has Dengue twice and Chikungunya once. The list is expected sorted by name
		// with the duplicate kept and attendance 2's row left out.
		jdbc.update("insert into tb_sinan_notificacao_evolucao (co_seq_sinan_notificacao_evol, co_atend_prof, co_sinan_notificacao) values"
				+ " (1, 1, 1), (2, 1, 2), (3, 1, 1), (4, 2, 2)");

		HistoricoAtendimentoPecForm form = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));
		// The items are compared as a set because the order between the CIAP item and the
		// procedure item is not checked.
		assertEquals(Set.of("A98 Medicina preventiva orientado", "0101010010 Atividade educativa grupo"), Set.copyOf(intervencoes(form)));
		assertEquals(2L, form.getAtestadoDTO().getQuantidade());
		assertEquals(1L, form.getOrientacoesDTO().getQuantidade());
		assertEquals(List.of("Chikungunya", "Dengue", "Dengue"),
				form.getFichasNotificacaoCasoSuspeitoList().stream().map(SinanNotificacaoRowItem::getNomeNotificacao).toList());

		// With the CID11 flag on, the CID11 plan row is expected after the two others, making
		// three items.
		flags.getEnabled().add(FlagPath.CID11_MTC);
		List<String> comCid11 = intervencoes(detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125")));
		assertEquals(3, comCid11.size());
		assertEquals("QA00 Exame geral rotina", comCid11.get(2));
	}

	/**
	 * Joins each intervention's code, description and note with spaces, for example "A98 Medicina
	 * preventiva orientado", so lists can be compared as text.
	 */
	private static List<String> intervencoes(HistoricoAtendimentoPecForm form) {
		return form.getIntervencoesProcedimentosList().stream()
				.map((HistoricoIntervencaoProcedimentoDto i) -> i.getCodigo() + " " + i.getDescricao() + " " + i.getNota()).toList();
	}

	@Test
	void carePlansOnlyWithAnObservationAndNotesOnlyWithTheirFlag() {
		// Two erratas or notes belong to attendance 1, dated 12 and 11 March, and one belongs to
		// attendance 2.
		jdbc.update("insert into tb_errata_nota_complementar (co_seq_errata_nota_complementar, co_atend_prof, st_errata, ds_texto, dt_registro) values"
				+ " (1, 1, false, 'nota', '2026-03-12 10:00'), (2, 1, true, 'errata', '2026-03-11 10:00'), (3, 2, true, 'outra', '2026-03-11 09:00')");
		// Without an observation row the care plans are empty. The erratas are empty too, because
		// their flag is still off even though rows exist.
		HistoricoAtendimentoPecForm semObservacao = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));
		assertFalse(semObservacao.getFicouEmObservacao());
		assertTrue(semObservacao.getPlanosDeCuidado().isEmpty());
		assertTrue(semObservacao.getErratasNotasComplementares().isEmpty());

		// Observation 1 belongs to attendance 1 and gets two care plans inserted newest first;
		// attendance 2's observation carries the third plan.
		jdbc.update("insert into tb_atend_prof_observacao (co_seq_atend_prof_observacao, co_atend_prof) values (1, 1), (2, 2)");
		jdbc.update("insert into tb_atend_obs_plano_cuidado (co_seq_atend_obs_plano_cuidado, co_atend_prof_observacao, ds_plano_cuidado, dt_descricao) values"
				+ " (1, 1, 'reavaliar', '2026-03-10 12:00'), (2, 1, 'hidratar', '2026-03-10 10:00'), (3, 2, 'outro', '2026-03-09 10:00')");
		flags.getEnabled().add(FlagPath.ERRATAS_NOTAS_COMPLEMENTARES);
		HistoricoAtendimentoPecForm form = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));
		assertTrue(form.getFicouEmObservacao());
		// Care plans are expected oldest first, 10:00 before 12:00, and so are the erratas, 11
		// March before 12 March, with st_errata read back as a boolean.
		assertEquals(List.of("hidratar", "reavaliar"), form.getPlanosDeCuidado().stream().map(HistoricoAtendimentoObservacaoPlanoCuidadoDto::getDescricao).toList());
		assertEquals(List.of("errata", "nota"), form.getErratasNotasComplementares().stream().map(HistoricoErrataNotaComplementarDto::getTexto).toList());
		assertEquals(List.of(true, false), form.getErratasNotasComplementares().stream().map(HistoricoErrataNotaComplementarDto::getErrata).toList());
	}
}
