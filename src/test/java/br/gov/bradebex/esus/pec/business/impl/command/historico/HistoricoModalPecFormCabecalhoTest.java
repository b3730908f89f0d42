/*
 * Tests the header of the detail form, the joined PIC and rationality text, how conducts are
 * split, and when the food-consumption marker is shown. The seed adds a second professional with
 * lotação 2 (unit 2 'UBS Norte', team 'Equipe Azul'). It also adds attendance 2 with two
 * professional rows: 'atend-2', which fills every header reference and is shared with lotação 2,
 * and 'sem-tipo', which runs on lotação 2 and sets none of them. Tests call detail(uuid) with
 * origin CONSULTA and compare it with 'atend-1' from the shared seed. Some tests update rows and
 * call detail again, so each call reflects the current data.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoAtendimentoCompartilhadoDto;
import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoParticipacaoAtendimentoEnum;

/**
 * The header of the attendance detail, its PICs and rationalities, its conducts and its food-consumption answers.
 * Attendance 'atend-2' is shared with a second professional whose unit has no type.
 */
class HistoricoModalPecFormCabecalhoTest extends HistoricoModalPecTestSupport {

	@BeforeEach
	void seed() {
		// The truncate runs before seedAtendimento, so its cascade cannot empty rows that the
		// shared seed inserts afterwards.
		jdbc.execute("truncate tb_equipe, tb_subtipo_unidade_saude, tb_conselho_classe, tb_uf, tb_classificacao_risco, tb_tipo_participacao_atend,"
				+ " tb_cds_local_atend, tb_pic, tb_racionalidade_saude, tb_cds_conduta, tb_mca, tb_opcao_mca, tb_ivcf cascade");
		seedAtendimento();
		// Unit 1 gets subtype 1, whose code '002' is the subtype the header test expects. The
		// expected type code is not set in this seed.
		jdbc.update("insert into tb_subtipo_unidade_saude (co_seq_subtipo_unidade_saude, co_ms) values (1, '002')");
		jdbc.update("update tb_unidade_saude set co_subtipo_unidade_saude = 1 where co_seq_unidade_saude = 1");
		jdbc.update("insert into tb_equipe (co_seq_equipe, nu_ine, no_equipe) values (1, '0000000001', 'Equipe Azul')");
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, nu_cns) values (2, 'Bruno Lima', '700000000000002')");
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (2, '223505', 'Enfermeiro')");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes, no_unidade_saude) values (2, '7654321', 'UBS Norte')");
		// Actor role 2 is lotação 2, which ties Bruno Lima to occupation 2, unit 2 and team 1.
		// 'atend-2' references it through co_lotacao_atend_compartilhado.
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel) values (2, 2, 'LOTACAO')");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude, co_equipe) values (2, 2, 2, 2, 1)");
		jdbc.update("insert into tb_conselho_classe (co_conselho_classe, sg_conselho_classe) values (1, 'CRM')");
		jdbc.update("insert into tb_uf (co_uf, sg_uf) values (1, 'SC')");
		jdbc.update("insert into tb_classificacao_risco (co_classificacao_risco, no_classificacao_risco) values (1, 'Alto')");
		// 'atend-2' uses type 2 for the invited professional and type 1 for the citizen. The test
		// expects them as CHAMADA_DE_VIDEO and PRESENCIAL.
		jdbc.update("insert into tb_tipo_participacao_atend (co_tipo_participacao_atend) values (1), (2)");
		jdbc.update("insert into tb_cds_local_atend (co_cds_local_atend, ds_local_atend_exibicao) values (1, 'UBS')");
		jdbc.update("insert into tb_atend (co_seq_atend, co_prontuario, co_local_atend) values (2, 1, 1)");
		// Row 3 'sem-tipo' runs on lotação 2. Unit 2 has no co_subtipo and no type, which is why
		// the header test expects a null detail for it.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend, co_lotacao, co_tipo_atend_prof, nu_uuid, dt_inicio,"
				+ " co_lotacao_atend_compartilhado, co_conselho_classe, co_uf_emissora_conselho_classe, nu_conselho_classe, co_classificacao_risco,"
				+ " co_tipo_particip_prof_convidado, co_tipo_particip_cidadao) values (2, 2, 1, 1, 'atend-2', '2026-03-12 09:00', 2, 1, 1, '12345', 1, 2, 1),"
				+ " (3, 2, 2, 1, 'sem-tipo', '2026-03-12 10:00', null, null, null, null, null, null, null)");
	}

	/**
	 * This is shorthand for a CONSULTA row. Every test in this class uses it.
	 */
	private HistoricoAtendimentoPecForm detail(String uuid) {
		return detail(row(uuid, HistoricoTipoAtendimentoOrigemEnum.CONSULTA, "225125"));
	}

	@Test
	void headerFromTheAttendanceEntities() {
		// Only the age and mood flags are set. The null gait flag is expected to stay null rather
		// than become false.
		jdbc.update("insert into tb_ivcf (co_seq_ivcf, co_atend_prof, dt_resultado, nu_resultado, st_sg_idade, st_sg_humor) values (1, 2, '2026-03-12 09:30', 12, 1, 0)");
		HistoricoAtendimentoPecForm form = detail("atend-2");

		HistoricoAtendimentoCompartilhadoDto compartilhado = form.getAtendimentoCompartilhadoDto();
		// The flat getters and the shared-attendance DTO are expected to hold the same
		// professional. The DTO also carries the CNS and the CNES.
		assertEquals(List.of("Bruno Lima", "Enfermeiro", "0000000001", "Equipe Azul", "UBS Norte"), List.of(form.getNomeProfissionalAtendCompartilhado(),
				form.getCboProfissionalAtendCompartilhado(), form.getIneProfissionalAtendCompartilhado(), form.getNomeIneProfissionalAtendCompartilhado(),
				form.getNomeUnidadeSaudeProfissionalAtendCompartilhado()));
		assertEquals(List.of("Bruno Lima", "700000000000002", "Enfermeiro", "0000000001", "Equipe Azul", "UBS Norte", "7654321"), List.of(
				compartilhado.getNomeProfissional(), compartilhado.getCnsProfissional(), compartilhado.getNomeEspecialidade(), compartilhado.getIneEquipe(),
				compartilhado.getNomeEquipe(), compartilhado.getNomeUnidadeSaude(), compartilhado.getCnes()));
		assertEquals(2L, form.getTipoUnidadeSaudeCoMs());
		assertEquals("002", form.getSubtipoUnidadeSaudeCoMs());
		assertEquals(List.of("CRM", "SC", "12345"), List.of(form.getConselhoClasseAtendimento().getNome(),
				form.getConselhoClasseAtendimento().getUfSigla(), form.getConselhoClasseAtendimento().getNumero()));
		assertEquals("Alto", form.getClassificacaoRisco());
		assertEquals(TipoParticipacaoAtendimentoEnum.CHAMADA_DE_VIDEO, form.getTipoParticipacaoProfissionalConvidado());
		assertEquals(TipoParticipacaoAtendimentoEnum.PRESENCIAL, form.getTipoParticipacaoCidadao());
		assertEquals(12, form.getIvcfDto().getResultado());
		assertTrue(form.getIvcfDto().getHasSgIdade());
		assertFalse(form.getIvcfDto().getHasSgHumor());
		assertNull(form.getIvcfDto().getHasSgMarcha());
		assertEquals("UBS", form.getLocalDto().getAtendimento());

		// Without a sharing professional, risk, place or IVCF the left joins leave the fields empty.
		HistoricoAtendimentoPecForm simples = detail("atend-1");
		assertNull(simples.getAtendimentoCompartilhadoDto().getNomeProfissional());
		assertNull(simples.getClassificacaoRisco());
		assertNull(simples.getTipoParticipacaoCidadao());
		assertNull(simples.getIvcfDto().getResultado());
		assertNull(simples.getLocalDto().getAtendimento());
		// The unit of the attendance's lotação has no type: the inner join gives no row.
		assertNull(detail("sem-tipo"));
	}

	@Test
	void picsAndRationalitiesAsOneText() {
		// Attendance 1 gets two PICs and one rationality. The expected text lists the PICs sorted
		// by name, then the rationality, separated by ", ".
		jdbc.update("insert into tb_pic (co_pic, ds_pic) values (1, 'Yoga'), (2, 'Acupuntura')");
		jdbc.update("insert into rl_atend_prof_pic (co_atend_prof, co_pic) values (1, 1), (1, 2)");
		jdbc.update("insert into tb_racionalidade_saude (co_racionalidade_saude, no_racionalidade_saude) values (1, 'Homeopatia')");
		jdbc.update("update tb_atend_prof set co_racionalidade_saude = 1 where co_seq_atend_prof = 1");

		HistoricoAtendimentoPecForm form = detail("atend-1");
		assertEquals("Acupuntura, Yoga, Homeopatia", form.getPicsRacsDTO().getPicRacList());
		assertTrue(form.getPicsRacsDTO().isHasPicRac());

		// 'atend-2' has neither, so the text is expected as an empty string, not null, and the
		// flag as false.
		HistoricoAtendimentoPecForm sem = detail("atend-2");
		assertEquals("", sem.getPicsRacsDTO().getPicRacList());
		assertFalse(sem.getPicsRacsDTO().isHasPicRac());
	}

	@Test
	void conductsSplitIntoOutsideReferralsAndTheRest() {
		// Conducts 7, 8 and 10 are expected in the referral list, and 1 and 5 in the conduct list.
		// Each list is expected in alphabetical order, for example ALTA_DO_EPISODIO before
		// RETORNO_PARA_CONSULTA_AGENDADA.
		jdbc.update("insert into tb_cds_conduta (co_cds_conduta, ds_tipo_conduta) values (1, 'Retorno para consulta agendada'), (5, 'Alta do episódio'),"
				+ " (7, 'Encaminhamento para serviço especializado'), (8, 'Encaminhamento para CAPS'), (10, 'Encaminhamento para urgência')");
		jdbc.update("insert into rl_atend_prof_cds_conduta (co_atend_prof, co_cds_conduta) values (1, 1), (1, 5), (1, 7), (1, 8), (1, 10)");

		HistoricoAtendimentoPecForm form = detail("atend-1");
		assertEquals(List.of(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_CAPS, TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_SERVICO_ESPECIALIZADO,
				TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_URGENCIA), form.getEncaminhamentosDTO().getEncaminhamentos());
		assertTrue(form.getEncaminhamentosDTO().isSemEncaminhamentoEspecializado());
		assertEquals(List.of(TipoEncaminhamentoIndividualDbEnum.ALTA_DO_EPISODIO, TipoEncaminhamentoIndividualDbEnum.RETORNO_PARA_CONSULTA_AGENDADA),
				form.getCondutaDto().getCondutaMedicaList());
	}

	@Test
	void foodConsumptionMarkersOnlyForListedTypesOutsideACeo() {
		// With no co_mca linked, the marker is still expected to show, but with no text.
		HistoricoAtendimentoPecForm semMarcador = detail("atend-1");
		assertTrue(semMarcador.getMostrarMarcadorConsumoAlimentar());
		assertNull(semMarcador.getMarcadorConsumoAlimentar());

		// Form 1 has two answers: question 302 with options 4 and 6, and question 303 with option
		// 1. The expected text puts each question in bold, joins its options with ", " and joins
		// the questions with " | ".
		jdbc.update("insert into tb_mca (co_seq_mca) values (1)");
		jdbc.update("insert into tb_opcao_mca (co_opcao_mca) values (1), (4), (6)");
		jdbc.update("insert into tb_resposta_mca (co_seq_resposta_mca, co_mca, co_qst_pergunta) values (1, 1, 302), (2, 1, 303)");
		jdbc.update("insert into rl_resposta_mca_opcao_mca (co_seq_resposta_mca_opcao_mca, co_resposta_mca, co_opcao_mca) values (1, 1, 4), (2, 1, 6), (3, 2, 1)");
		jdbc.update("update tb_atend_prof set co_mca = 1 where co_seq_atend_prof = 1");
		assertEquals("<b>Quais refeições você faz ao longo do dia?</b> Café da manhã, Almoço | <b>Ontem, você consumiu:</b> Sim",
				detail("atend-1").getMarcadorConsumoAlimentar());

		// Type 7 hides the marker even though co_mca is still set. Both the flag and the text are
		// then expected empty.
		jdbc.update("update tb_atend_prof set co_tipo_atend_prof = 7 where co_seq_atend_prof = 1");
		assertMarcadorOculto();

		// Type 2 is set back, but unit type 36 combined with subtype '001' is expected to hide the
		// marker again.
		jdbc.update("update tb_atend_prof set co_tipo_atend_prof = 2 where co_seq_atend_prof = 1");
		jdbc.update("update tb_tipo_unidade_saude set co_ms = 36");
		jdbc.update("update tb_subtipo_unidade_saude set co_ms = '001'");
		assertMarcadorOculto();
	}

	/**
	 * This reloads the detail so that it reflects the updates just made.
	 */
	private void assertMarcadorOculto() {
		HistoricoAtendimentoPecForm form = detail("atend-1");
		assertFalse(form.getMostrarMarcadorConsumoAlimentar());
		assertNull(form.getMarcadorConsumoAlimentar());
	}
}
