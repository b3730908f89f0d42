package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import br.gov.bradebex.esus.HistoricoDetalhesAtendimentoDto;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.enums.OrigemDadosEnum;
import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.gov.bradebex.esus.util.cdi.CdiHelper;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.Flags;
import br.ufsc.bridge.pec.backend.app.config.properties.flags.aspect.FlagPath;
import br.ufsc.bridge.pec.model.enums.Sexo;

/**
 * The detail of an attendance recorded in this system, found as the history finds it: by the PEC origin and the
 * PEC attendance record type.
 */
@SpringBootTest(classes = Application.class)
class HistoricoModalPecFormQueryCommandTest {

	@Autowired
	private JdbcTemplate jdbc;
	@Autowired
	private CdiHelper cdiHelper;
	@Autowired
	private Flags flags;

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_atend_prof, tb_atend, tb_prontuario, tb_lotacao, tb_ator_papel, tb_prof, tb_cbo, tb_unidade_saude,"
				+ " tb_tipo_unidade_saude, tb_cid10, tb_proced, tb_proced_exame_especifico, tb_requisicao_exame, tb_categoria_arquivo,"
				+ " tb_medicamento, tb_aplicacao_medicamento, tb_retificacao_atend cascade");
		jdbc.update("insert into tb_tipo_unidade_saude (co_seq_tipo_unidade_saude, co_ms) values (1, 2)");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes, no_unidade_saude, co_tipo_unidade_saude) values (1, '1234567', 'UBS Centro', 1)");
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, nu_cns) values (1, 'Ana Souza', '700000000000001')");
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (1, '225125', 'Médico clínico')");
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel) values (1, 1, 'LOTACAO')");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude) values (1, 1, 1, 1)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (1, 1)");
		jdbc.update("insert into tb_atend (co_seq_atend, co_prontuario) values (1, 1)");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend, co_lotacao, co_tipo_atend_prof, nu_uuid, dt_inicio) values"
				+ " (1, 1, 1, 1, 'atend-1', '2026-03-10 09:00')");
		jdbc.update("insert into tb_evolucao_subjetivo (co_seq_evolucao_subjetivo, co_atend_prof, ds_subjetivo) values (1, 1, 'Dor de cabeça')");
		jdbc.update("insert into tb_evolucao_objetivo (co_seq_evolucao_objetivo, co_atend_prof, ds_objetivo, st_necessidades_especiais) values (1, 1, 'PA 150/95', 1)");
		jdbc.update("insert into tb_evolucao_avaliacao (co_seq_evolucao_avaliacao, co_atend_prof, ds_avaliacao) values (1, 1, 'Hipertensão')");
		jdbc.update("insert into tb_evolucao_plano (co_seq_evolucao_plano, co_atend_prof, ds_plano) values (1, 1, 'Retorno em 30 dias')");
		jdbc.update("insert into tb_medicao (co_seq_medicao, co_atend_prof, dt_medicao, nu_medicao_peso, nu_medicao_pressao_arterial, st_medicao_anterior) values"
				+ " (1, 1, '2026-03-10 09:05', 72.5, null, false), (2, 1, '2026-03-10 09:10', null, '150/95', false)");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'I10', 'Hipertensão essencial')");
		jdbc.update("insert into tb_evolucao_avaliacao_ciap_cid (co_seq_evolucao_avaliacao_ciap_cid, co_atend_prof, co_cid10) values (1, 1, 1)");
		jdbc.update("insert into tb_proced (co_seq_proced, co_proced, no_proced, co_grupo, st_proced_dab) values"
				+ " (1, '0202010503', 'Hemoglobina glicada', '02', 1), (2, '0301010064', 'Consulta médica', '03', 1)");
		jdbc.update("insert into tb_atend_prof_procedimento (co_seq_atend_prof_procedimento, co_atend_prof, co_proced, st_automatico) values (1, 1, 2, true)");
		jdbc.update("insert into tb_requisicao_exame (co_seq_requisicao_exame, ds_justificativa) values (1, 'controle')");
		jdbc.update("insert into tb_proced_exame_especifico (co_proced_exame_especifico, tp_exame_especifico) values (1, 'HEMOGLOBINA_GLICADA')");
		jdbc.update("insert into tb_exame_requisitado (co_seq_exame_requisitado, co_proced, co_prontuario, co_atend_prof_solicitacao,"
				+ " co_atend_prof_resultado, co_requisicao_exame, co_proced_exame_especifico, st_conferido) values (100, 1, 1, 1, 1, 1, 1, 1)");
		jdbc.update("insert into tb_exame_hemoglobina_glicada (co_seq_exame_hemoglobina_glicada, co_exame_requisitado, vl_hemoglobina_glicada) values (1, 100, 6.5)");
		jdbc.update("insert into tb_medicamento (co_seq_medicamento, no_principio_ativo, ds_concentracao) values (1, 'Losartana', '50 mg')");
		jdbc.update("insert into tb_aplicacao_medicamento (co_aplicacao_medicamento, no_aplicacao_medicamento) values (1, 'Oral')");
		jdbc.update("insert into tb_receita_medicamento (co_seq_receita_medicamento, co_atend_prof, co_medicamento, co_aplicacao_medicamento, qt_receitada,"
				+ " ds_posologia, st_uso_continuo) values (1, 1, 1, 1, 30, '1 comprimido', 1)");
		jdbc.update("insert into tb_categoria_arquivo (co_categoria_arquivo, no_categoria_arquivo) values (1, 'Exame')");
		jdbc.update("insert into rl_arquivo_atend_prof (co_seq_arquivo_atend_prof, co_atend_prof, co_categoria_arquivo, ds_titulo) values (10, 1, 1, 'Raio X')");
	}

	@AfterEach
	void flagsOff() {
		flags.getEnabled().clear();
	}

	@Test
	void detailOfAnAttendance() {
		HistoricoAtendimentoPecForm form = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));

		assertEquals(List.of("Dor de cabeça", "PA 150/95", "Hipertensão", "Retorno em 30 dias"),
				List.of(form.getSubjetivo(), form.getObjetivo(), form.getAvaliacao(), form.getPlano()));
		assertEquals(1, form.getNecessidadesEspeciaisDto().getNecessidadesEspeciais());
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
		HistoricoAtendimentoPecForm consulta = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));
		assertTrue(consulta.getMedicao().isMostrarDum());
		assertEquals(List.of("Consulta médica"), consulta.getProcedimentoList().stream().map(HistoricoProcedimentoDto::getNome).toList());

		HistoricoAtendimentoPecForm escuta = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.ESCUTA_INICIAL, "225125"));
		assertFalse(escuta.getMedicao().isMostrarDum());
		assertTrue(escuta.getProcedimentoList().isEmpty());
	}

	@Test
	void cid10OnlyForAPhysicianOrADentist() {
		HistoricoAtendimentoPecForm dentista = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "223208"));
		assertTrue(dentista.isProfissionalTemPermissaoParaRegistrarCid10());
		assertEquals(1, dentista.getCondicoesAvaliadasERegistradas().size());

		HistoricoAtendimentoPecForm enfermeiro = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "223505"));
		assertFalse(enfermeiro.isProfissionalTemPermissaoParaRegistrarCid10());
		assertTrue(enfermeiro.getCondicoesAvaliadasERegistradas().isEmpty());
	}

	@Test
	void flagsSwitchTheirSections() {
		jdbc.update("insert into tb_retificacao_atend (co_unico_atend_prof, dt_retificacao, ds_justificativa) values ('atend-1', '2026-03-11 10:00', 'dose trocada')");
		HistoricoCabecalhoRowItem procedimento = row("atend-1", HistoricoTipoAtendimentoOrigemEnum.PROCEDIMENTO, "225125");
		HistoricoAtendimentoPecForm semFlags = detail(procedimento);
		assertNull(semFlags.getRetificacoesList());
		assertFalse(semFlags.getCondicoesAvaliadasERegistradas().get(0).isCid11Habilitado());
		assertFalse(semFlags.getEsusRegulacaoHabilitado());

		flags.getEnabled().addAll(List.of(FlagPath.PILOTO_RETIFICACAO_ATENDIMENTO_PROCEDIMENTOS, FlagPath.PILOTO_CID11, FlagPath.API_ESUS_REGULACAO));
		HistoricoAtendimentoPecForm comFlags = detail(procedimento);
		assertEquals("dose trocada", comFlags.getRetificacoesList().get(0).getJustificativa());
		assertTrue(comFlags.getCondicoesAvaliadasERegistradas().get(0).isCid11Habilitado());
		assertTrue(comFlags.getEsusRegulacaoHabilitado());
		assertNull(detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125")).getRetificacoesList());
	}

	@Test
	void unknownAttendanceGivesNull() {
		assertNull(detail(row("outro", HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125")));
	}

	private static HistoricoCabecalhoRowItem row(String uuid, HistoricoTipoAtendimentoOrigemEnum tipo, String cbo) {
		HistoricoCabecalhoRowItem row = new HistoricoCabecalhoRowItem();
		row.setCoUnicoRegistro(uuid);
		row.setTipoApresentacao(tipo);
		HistoricoDetalhesAtendimentoDto detalhes = row.getDetalhesAtendimentoDto();
		detalhes.setDataHorario(date(2026, 3, 10));
		detalhes.setDataNascimentoCidadao(date(1990, 5, 1));
		detalhes.setSexoCidadao(Sexo.FEMININO);
		detalhes.getHistoricoAtendimentoProfissionalDto().setCboProfissional(cbo);
		return row;
	}

	private static Date date(int ano, int mes, int dia) {
		return Date.from(LocalDate.of(ano, mes, dia).atStartOfDay(ZoneId.systemDefault()).toInstant());
	}

	private HistoricoAtendimentoPecForm detail(HistoricoCabecalhoRowItem row) {
		HistoricoModalFormQueryCommand command = cdiHelper.get(HistoricoModalFormQueryCommand.class,
				new HistoricoQueryCommandQualifier(OrigemDadosEnum.PEC.getId(), TipoDadoTranspEnum.ESUS_PEC_ATENDIMENTO.getId()));
		return (HistoricoAtendimentoPecForm) command.execute(new HistoricoDetailFormSeletor(row));
	}
}
