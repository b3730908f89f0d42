/*
 * Tests the child-care sections of the detail form for attendance 1: the breastfeeding type, the
 * over-two-years flag, Zika exams, exam results, the neuro-psychomotor counts and the M-CHAT print
 * data. The seed gives attendance 1 a child-care row, a CID Q02 evaluation and three requested
 * exams, two of which carry Zika results. Every test goes through puericultura, which only changes
 * the citizen's birth year. Tests that need neuro or M-CHAT rows insert them first, then call
 * detail.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.atendimento.puericultura.TipoAleitamentoMaterno;
import br.gov.bradebex.esus.atendimento.puericultura.mchat.ImpressaoMChatDto;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.model.res.enums.FichaComplementarZikaMicrocefaliaResultadoExameDbEnum;
import br.gov.bradebex.esus.model.res.enums.puericultura.MChatPerguntaEnum;
import br.gov.bradebex.esus.model.res.enums.puericultura.MChatPerguntaOpcaoEnum;
import br.gov.bradebex.esus.model.res.enums.puericultura.MChatRiscoEnum;
import br.gov.bradebex.esus.model.res.mchat.MchatAplicacao;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoExameResultadoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoNeuroDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoResultadosCompletosDto;
import br.ufsc.bridge.pec.backend.integration.model.MChatRfPerguntaRespostaInput;

/**
 * The child-care sections of the detail: the over-two-years flag, the Zika and microcephaly exams, the
 * neuro-psychomotor block and the M-CHAT print data.
 */
class HistoricoModalPecFormPuericulturaTest extends HistoricoModalPecTestSupport {

	@BeforeEach
	void seed() {
		seedAtendimento();
		// The cascade also empties rows that depend on these tables, such as options and free-text
		// answers of earlier M-CHAT applications.
		jdbc.execute("truncate tb_atend_prof_puericultura, tb_exame_requisitado, tb_exame_puericultura, tb_ficha_compl_zika_tipo_exame,"
				+ " tb_neuro_marco_evolucao, tb_mchat, tb_mchat_aplicacao, tb_mchat_pergunta_opcoes, tb_mchat_pergunta_outros cascade");
		jdbc.update("insert into tb_atend_prof_puericultura (co_seq_atend_prof_puericultura, co_atend_prof, tp_aleitamento_materno) values (1, 1, 'EXCLUSIVO')");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'Q02', 'Microcefalia')");
		// Linking the exact code Q02 to attendance 1's evaluation is what lets the Zika exams be
		// listed.
		jdbc.update("insert into tb_evolucao_avaliacao_ciap_cid (co_seq_evolucao_avaliacao_ciap_cid, co_atend_prof, co_cid10) values (1, 1, 1)");
		jdbc.update("insert into tb_proced (co_seq_proced, co_proced, no_proced, co_grupo, st_proced_dab) values"
				+ " (1, '0211060100', 'Fundoscopia', '02', 1), (2, '0211070149', 'PEATE', '02', 1), (3, '0202020380', 'Hemograma', '02', 1)");
		// Exam 100 is PEATE, 101 is Fundoscopia and 102 is Hemograma. All three are requested and
		// resulted on attendance 1, each with its own realization date.
		jdbc.update("insert into tb_exame_requisitado (co_seq_exame_requisitado, co_proced, co_prontuario, co_atend_prof_solicitacao, co_atend_prof_resultado,"
				+ " dt_realizacao, st_conferido) values (100, 2, 1, 1, 1, '2026-03-02', 1), (101, 1, 1, 1, 1, '2026-03-01', 1), (102, 3, 1, 1, 1, '2026-03-03', 1)");
		jdbc.update("insert into tb_ficha_compl_zika_tipo_exame (co_ficha_compl_zika_tipo_exame, tp_resultado_exame) values (1, 'FUNDOSCOPIA_NORMAL'), (2, 'PEATE_ALTERADO')");
		// Exams 100 and 101 carry Zika results, while 102 has none and stays an ordinary result.
		jdbc.update("insert into tb_exame_puericultura (co_seq_exame_puericultura, co_exame_requisitado, co_ficha_compl_zika_tipo_exame) values (1, 100, 2), (2, 101, 1)");
	}

	/**
	 * Only the birth year varies. The rest of the row keeps the values set by row, and the origin
	 * PUERICULTURA selects these sections.
	 */
	private HistoricoAtendimentoPecForm puericultura(int anoNascimento) {
		HistoricoCabecalhoRowItem row = row("atend-1", HistoricoTipoAtendimentoOrigemEnum.PUERICULTURA, "225125");
		row.getDetalhesAtendimentoDto().setDataNascimentoCidadao(date(anoNascimento, 3, 10));
		return detail(row);
	}

	@Test
	void overTwoYearsOnlyPastTheSecondBirthday() {
		// The same birth day one year apart is expected to fall on either side of the second
		// birthday: not yet over two for the later year, over two for the earlier one.
		HistoricoAtendimentoPecForm doisAnos = puericultura(2024);
		assertEquals(TipoAleitamentoMaterno.EXCLUSIVO, doisAnos.getMedicaoPuericultura().getAleitamento());
		assertFalse(doisAnos.getMedicaoPuericultura().isMaiorDoisAnos());
		assertTrue(puericultura(2023).getMedicaoPuericultura().isMaiorDoisAnos());
	}

	@Test
	void zikaExamsOnlyWithMicrocephalyAndKeptOutOfTheResults() {
		HistoricoAtendimentoPecForm form = puericultura(2025);
		assertEquals(List.of(FichaComplementarZikaMicrocefaliaResultadoExameDbEnum.FUNDOSCOPIA_NORMAL, FichaComplementarZikaMicrocefaliaResultadoExameDbEnum.PEATE_ALTERADO),
				form.getExamesZikaList().stream().map(HistoricoResultadosCompletosDto::getResultadoExame).toList());
		// The first Zika entry is exam 101, which has the earliest realization date of the three.
		assertEquals(date(2026, 3, 1), form.getExamesZikaList().get(0).getDataRealizacao());
		// With microcephaly, exams 100 and 101 move to the Zika list, and only Hemograma remains
		// among the results.
		assertEquals(List.of("Hemograma"), form.getExamesResultadosList().stream().map(HistoricoExameResultadoDto::getProcedimentoNome).toList());

		// A longer code that only starts with Q02 is not microcephaly: no Zika exams, all results listed.
		jdbc.update("update tb_cid10 set nu_cid10 = ? where co_cid10 = ?", "Q021", 1);
		HistoricoAtendimentoPecForm semMicrocefalia = puericultura(2025);
		assertTrue(semMicrocefalia.getExamesZikaList().isEmpty());
		// Without microcephaly, all three results are expected sorted by procedure name.
		assertEquals(List.of("Fundoscopia", "Hemograma", "PEATE"),
				semMicrocefalia.getExamesResultadosList().stream().map(HistoricoExameResultadoDto::getProcedimentoNome).toList());
	}

	@Test
	void neuroBlockIsNullWhenEmptyAndNoMChatGivesAnEmptyPrint() {
		// With no neuro rows the section is null, not an empty object. The M-CHAT print still
		// carries the citizen's birth date from the row, with an empty application list and null
		// score and follow-up list.
		HistoricoAtendimentoPecForm vazio = puericultura(2025);
		assertNull(vazio.getNeuropsicomotor());
		ImpressaoMChatDto mchat = vazio.getMchatDto();
		assertTrue(mchat.getListaMChatAplicacao().isEmpty());
		assertNull(mchat.getResultado());
		assertNull(mchat.getListaMChatRfAplicacao());
		assertEquals(date(2025, 3, 10), mchat.getCidadao().getDataNascimento());

		// Each category count is expected to be its number of rows for attendance 1: 2 milestones,
		// 1 phenotypic change and 3 risk factors.
		jdbc.update("insert into tb_neuro_marco_evolucao (co_seq_neuro_marco_evolucao, co_atend_prof) values (1, 1), (2, 1)");
		jdbc.update("insert into tb_neuro_alter_fenot_evolucao (co_seq_neuro_alter_fenot_evol, co_atend_prof) values (1, 1)");
		jdbc.update("insert into tb_neuro_fator_risco_evolucao (co_seq_neuro_fator_risco_evol, co_atend_prof) values (1, 1), (2, 1), (3, 1)");
		HistoricoNeuroDto neuro = puericultura(2025).getNeuropsicomotor();
		assertEquals(List.of(2L, 1L, 3L), List.of(neuro.getMarcos().getQuantidade(), neuro.getAlteracoesFenotipica().getQuantidade(),
				neuro.getFatoresRisco().getQuantidade()));
	}

	@Test
	void mchatScoreFromTheFirstPlainRowAndTheFollowUpSummary() {
		// Rows 1 and 2 are plain (st_mchat_rf 0) with scores 5 and 9, and row 3 is the follow-up.
		// The expected score of 5 comes from row 1, the first plain row.
		jdbc.update("insert into tb_mchat (co_seq_mchat, co_atend_prof, nu_pontuacao, st_mchat_rf) values (1, 1, 5, 0), (2, 1, 9, 0), (3, 1, 2, 1)");
		jdbc.update("insert into tb_mchat_aplicacao (co_seq_mchat_aplicacao, co_mchat, tp_pergunta, st_passou) values"
				+ " (1, 1, 'PERGUNTA_1', 1), (2, 1, 'PERGUNTA_2', 0), (3, 2, 'PERGUNTA_3', 0), (10, 3, 'PERGUNTA_1', 0), (11, 3, 'PERGUNTA_2', 1)");
		jdbc.update("insert into tb_mchat_pergunta_opcoes (co_seq_mchat_pergunta_opcoes, co_mchat_aplicacao, tp_opcao) values (1, 10, 'SIM'), (2, 10, 'NAO')");
		jdbc.update("insert into tb_mchat_pergunta_outros (co_seq_mchat_pergunta_outros, co_mchat_aplicacao, ds_outros) values (1, 11, 'aponta com a mão')");

		ImpressaoMChatDto mchat = puericultura(2025).getMchatDto();
		assertEquals(5, mchat.getResultado());
		assertEquals(MChatRiscoEnum.MODERADO, mchat.getRisco());
		// Only applications of the plain rows 1 and 2 are listed. The follow-up row's applications
		// 10 and 11 go to the follow-up list instead.
		assertEquals(List.of(1L, 2L, 3L), mchat.getListaMChatAplicacao().stream().map(MchatAplicacao::getId).toList());

		// Application 10 gives a row per option; the summary counts its question once.
		List<MChatRfPerguntaRespostaInput> rf = mchat.getListaMChatRfAplicacao();
		// The two option rows of application 10 have no fixed order, so they are compared as a
		// set.
		assertEquals(Set.of(MChatPerguntaOpcaoEnum.SIM, MChatPerguntaOpcaoEnum.NAO),
				rf.subList(0, 2).stream().map(MChatRfPerguntaRespostaInput::getOpcao).collect(Collectors.toSet()));
		// Application 11 has no option row. It still appears, with a null option and its free
		// text.
		assertNull(rf.get(2).getOpcao());
		assertEquals(List.of(MChatPerguntaEnum.PERGUNTA_1, MChatPerguntaEnum.PERGUNTA_1, MChatPerguntaEnum.PERGUNTA_2),
				rf.stream().map(MChatRfPerguntaRespostaInput::getPergunta).toList());
		assertEquals("aponta com a mão", rf.get(2).getDsOutros());
		// The summary counts questions, not rows: three follow-up rows cover two answered
		// questions.
		assertEquals(List.of(2, 2, 0), List.of(mchat.getTotalPerguntasFalhou(), mchat.getTotalPerguntasRespondidas(), mchat.getTotalPerguntasPassou()));
		assertEquals(MChatRiscoEnum.POSITIVO, mchat.getResultadoSeguimento());
	}
}
