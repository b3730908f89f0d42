/*
 * Checks the detail form that the history builds for attendance 1 through the PEC-origin command.
 * Before each test the seed adds rows for the SOAP text, measurements, a condition, procedures, an
 * exam with a result, a prescription and an attachment. Each test builds a header row with an
 * origin type and a CBO code and passes it to detail from the support class. It then checks which
 * sections the form fills. Only the origin type, the CBO and the flags switched on in the Flags
 * bean change between tests, and the support class clears those flags after each test.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoRetificacaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.aspect.FlagPath;

/**
 * The detail of an attendance recorded in this system, found as the history finds it: by the PEC origin and the
 * PEC attendance record type.
 */
class HistoricoModalPecFormQueryCommandTest extends HistoricoModalPecTestSupport {

	/**
	 * Attendance 1 gets one row in each SOAP section, two measurements, one CID10 condition, one
	 * procedure flagged automatic, one exam with a result, one prescription and one attachment,
	 * and the ids used here are the keys that later rows point to.
	 */
	@BeforeEach
	void seed() {
		seedAtendimento();
		jdbc.update("insert into tb_evolucao_subjetivo (co_seq_evolucao_subjetivo, co_atend_prof, ds_subjetivo) values (1, 1, 'Dor de cabeça')");
		jdbc.update("insert into tb_evolucao_objetivo (co_seq_evolucao_objetivo, co_atend_prof, ds_objetivo, st_necessidades_especiais) values (1, 1, 'PA 150/95', 1)");
		jdbc.update("insert into tb_evolucao_avaliacao (co_seq_evolucao_avaliacao, co_atend_prof, ds_avaliacao) values (1, 1, 'Hipertensão')");
		jdbc.update("insert into tb_evolucao_plano (co_seq_evolucao_plano, co_atend_prof, ds_plano) values (1, 1, 'Retorno em 30 dias')");
		// Weight and blood pressure are in two measurement rows, at 09:05 and 09:10, so the list
		// must hold both while the single shown measurement still carries the 72.5 weight from the
		// first row.
		jdbc.update("insert into tb_medicao (co_seq_medicao, co_atend_prof, dt_medicao, nu_medicao_peso, nu_medicao_pressao_arterial, st_medicao_anterior) values"
				+ " (1, 1, '2026-03-10 09:05', 72.5, null, false), (2, 1, '2026-03-10 09:10', null, '150/95', false)");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'I10', 'Hipertensão essencial')");
		jdbc.update("insert into tb_evolucao_avaliacao_ciap_cid (co_seq_evolucao_avaliacao_ciap_cid, co_atend_prof, co_cid10) values (1, 1, 1)");
		jdbc.update("insert into tb_proced (co_seq_proced, co_proced, no_proced, co_grupo, st_proced_dab) values"
				+ " (1, '0202010503', 'Hemoglobina glicada', '02', 1), (2, '0301010064', 'Consulta médica', '03', 1)");
		// Only procedure 2 is attached to the attendance, flagged automatic; procedure 1 is
		// reached only through the exam request below.
		jdbc.update("insert into tb_atend_prof_procedimento (co_seq_atend_prof_procedimento, co_atend_prof, co_proced, st_automatico) values (1, 1, 2, true)");
		jdbc.update("insert into tb_requisicao_exame (co_seq_requisicao_exame, ds_justificativa) values (1, 'controle')");
		jdbc.update("insert into tb_proced_exame_especifico (co_proced_exame_especifico, tp_exame_especifico) values (1, 'HEMOGLOBINA_GLICADA')");
		// Exam 100 names attendance 1 as both the requesting attendance and the result's
		// attendance, so it is expected in the results list and in the request list.
		jdbc.update("insert into tb_exame_requisitado (co_seq_exame_requisitado, co_proced, co_prontuario, co_atend_prof_solicitacao,"
				+ " co_atend_prof_resultado, co_requisicao_exame, co_proced_exame_especifico, st_conferido) values (100, 1, 1, 1, 1, 1, 1, 1)");
		// The stored 6.5 is expected back as the text "<b>Resultado: </b> 6,50%", with a comma and
		// two decimals.
		jdbc.update("insert into tb_exame_hemoglobina_glicada (co_seq_exame_hemoglobina_glicada, co_exame_requisitado, vl_hemoglobina_glicada) values (1, 100, 6.5)");
		jdbc.update("insert into tb_medicamento (co_seq_medicamento, no_principio_ativo, ds_concentracao) values (1, 'Losartana', '50 mg')");
		jdbc.update("insert into tb_aplicacao_medicamento (co_aplicacao_medicamento, no_aplicacao_medicamento) values (1, 'Oral')");
		jdbc.update("insert into tb_receita_medicamento (co_seq_receita_medicamento, co_atend_prof, co_medicamento, co_aplicacao_medicamento, qt_receitada,"
				+ " ds_posologia, st_uso_continuo) values (1, 1, 1, 1, 30, '1 comprimido', 1)");
		jdbc.update("insert into tb_categoria_arquivo (co_categoria_arquivo, no_categoria_arquivo) values (1, 'Exame')");
		jdbc.update("insert into rl_arquivo_atend_prof (co_seq_arquivo_atend_prof, co_atend_prof, co_categoria_arquivo, ds_titulo) values (10, 1, 1, 'Raio X')");
	}

	@Test
	void detailOfAnAttendance() {
		HistoricoAtendimentoPecForm form = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));

		assertEquals(List.of("Dor de cabeça", "PA 150/95", "Hipertensão", "Retorno em 30 dias"),
				List.of(form.getSubjetivo(), form.getObjetivo(), form.getAvaliacao(), form.getPlano()));
		assertEquals(1, form.getNecessidadesEspeciaisDto().getNecessidadesEspeciais());
		// 2 is the MS code of the unit's type, not the type's own id 1.
		assertEquals(2L, form.getTipoUnidadeSaudeCoMs());
		assertEquals(2, form.getMedicoes().size());
		assertEquals(72.5, form.getMedicao().getPeso());
		assertEquals(List.of("I10"), form.getCondicoesAvaliadasERegistradas().stream().map(HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto::getCid10Codigo).toList());
		assertEquals(List.of("<b>Resultado: </b> 6,50%"), form.getExamesResultadosList().get(0).getEspecificos());
		assertEquals(1, form.getExamesRequisicaoList().size());
		assertEquals(1, form.getMedicamentosList().size());
		assertEquals("Raio X", form.getAnexoArquivoList().get(0).getTitulo());
	}

	@Test
	void originTypeDecidesTheDumAndTheAutomaticProcedures() {
		// The same attendance and the same rows are read twice: as a consultation it shows the DUM
		// field and the automatic 'Consulta médica' procedure, and as an initial listening it
		// hides the DUM and gives no procedure.
		HistoricoAtendimentoPecForm consulta = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));
		assertTrue(consulta.getMedicao().isMostrarDum());
		assertEquals(List.of("Consulta médica"), consulta.getProcedimentoList().stream().map(HistoricoProcedimentoDto::getNome).toList());

		HistoricoAtendimentoPecForm escuta = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.ESCUTA_INICIAL, "225125"));
		assertFalse(escuta.getMedicao().isMostrarDum());
		assertTrue(escuta.getProcedimentoList().isEmpty());
	}

	@Test
	void cid10OnlyForAPhysicianOrADentist() {
		// The conditions are now row 1 with only a CID10, row 2 with CIAP K86 and CID10 I10, and
		// row 3 with only a CIAP and a problem id.
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'K86', 'Hipertensão')");
		// The last one is in the problem list, not evaluated only here.
		jdbc.update("insert into tb_evolucao_avaliacao_ciap_cid (co_seq_evolucao_avaliacao_ciap_cid, co_atend_prof, co_ciap, co_cid10, co_unico_problema)"
				+ " values (2, 1, 1, 1, null), (3, 1, 1, null, 500)");
		// For the row the test calls dentista, the expected list is row 2 then row 1, with CIAP
		// codes K86 and null, CID10 I10 in both, and row 3 left out.
		HistoricoAtendimentoPecForm dentista = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "223208"));
		assertTrue(dentista.isProfissionalTemPermissaoParaRegistrarCid10());
		assertEquals(Arrays.asList("K86", null), dentista.getCondicoesAvaliadasERegistradas().stream().map(HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto::getCiapCodigo).toList());
		assertEquals(List.of("I10", "I10"), dentista.getCondicoesAvaliadasERegistradas().stream().map(HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto::getCid10Codigo).toList());

		// For the row called enfermeiro, the CID10-only row drops out and row 2 stays with its
		// CIAP description but no CID10 code; only the CBO passed in the header row differs from
		// the call above.
		HistoricoAtendimentoPecForm enfermeiro = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "223505"));
		assertFalse(enfermeiro.isProfissionalTemPermissaoParaRegistrarCid10());
		assertEquals(1, enfermeiro.getCondicoesAvaliadasERegistradas().size());
		assertEquals("Hipertensão", enfermeiro.getCondicoesAvaliadasERegistradas().get(0).getCiapDescricao());
		assertNull(enfermeiro.getCondicoesAvaliadasERegistradas().get(0).getCid10Codigo());
	}

	@Test
	void flagsSwitchTheirSections() {
		// Two retifications of atend-1 are inserted newest first, plus one of another attendance
		// that must not appear.
		jdbc.update("insert into tb_retificacao_atend (co_unico_atend_prof, dt_retificacao, ds_justificativa) values ('atend-1', '2026-03-12 10:00', 'segunda'),"
				+ " ('atend-1', '2026-03-11 10:00', 'dose trocada'), ('outro', '2026-03-11 10:00', 'outra')");
		HistoricoCabecalhoRowItem procedimento = row("atend-1", HistoricoTipoAtendimentoOrigemEnum.PROCEDIMENTO, "225125");
		// A procedure-origin row is read twice, first with every flag off and then with three
		// flags on, so the flags alone account for the differences.
		HistoricoAtendimentoPecForm semFlags = detail(procedimento);
		assertNull(semFlags.getRetificacoesList());
		assertFalse(semFlags.getCondicoesAvaliadasERegistradas().get(0).isCid11Habilitado());
		assertFalse(semFlags.getEsusRegulacaoHabilitado());

		flags.getEnabled().addAll(List.of(FlagPath.PILOTO_RETIFICACAO_ATENDIMENTO_PROCEDIMENTOS, FlagPath.PILOTO_CID11, FlagPath.API_ESUS_REGULACAO));
		HistoricoAtendimentoPecForm comFlags = detail(procedimento);
		// The list is expected oldest first, 11 March before 12 March, and without the other
		// attendance's row.
		assertEquals(List.of("dose trocada", "segunda"), comFlags.getRetificacoesList().stream().map(HistoricoAtendimentoRetificacaoDto::getJustificativa).toList());
		assertTrue(comFlags.getCondicoesAvaliadasERegistradas().get(0).isCid11Habilitado());
		assertTrue(comFlags.getEsusRegulacaoHabilitado());
		// The retification flag switched on above still gives no list for a consultation-origin
		// row.
		assertNull(detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125")).getRetificacoesList());
	}

	@Test
	void unknownAttendanceGivesNull() {
		// No professional attendance has the uuid 'outro', so the command is expected to give
		// null, which the cast in detail passes through.
		assertNull(detail(row("outro", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125")));
	}
}
