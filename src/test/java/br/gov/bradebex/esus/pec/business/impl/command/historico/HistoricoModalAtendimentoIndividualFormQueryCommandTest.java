/*
 * Checks the detail lookup for CDS_FICHA_ATENDIMENTO_INDIVIDUAL, which builds a
 * HistoricoModalAtendimentoIndividualForm from an individual-care fact row plus its problem and
 * procedure rows. The seed truncates and refills before each test, so every test sees the same two
 * records. ind-1 is keyed by CPF and has weight, height, a past DUM and every flag set. ind-2 is
 * keyed by CNS and has no weight, a DUM in the future and every flag cleared. The tests cover
 * derived values such as BMI and DUM visibility, which flags land in which list, and the null
 * result when the citizen does not match.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoModalAtendimentoIndividualForm;
import br.gov.bradebex.esus.cds.common.api.enums.atendimentoindividual.NasfDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoAleitamentoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;

class HistoricoModalAtendimentoIndividualFormQueryCommandTest extends HistoricoModalTestSupport {

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_fat_atendimento_individual, tb_fat_atd_ind_problemas, tb_fat_atd_ind_procedimentos, tb_dim_profissional, tb_dim_cbo,"
				+ " tb_dim_equipe, tb_dim_unidade_saude, tb_dim_local_atendimento, tb_dim_modalidade_ad, tb_dim_racionalidade_saude, tb_dim_tempo,"
				+ " tb_dim_aleitamento, tb_dim_procedimento, tb_dim_ciap, tb_dim_cid cascade");
		seedDimensoesCompartilhadas();
		jdbc.update("insert into tb_dim_local_atendimento (co_seq_dim_local_atendimento, ds_local_atendimento) values (2, 'UBS')");
		jdbc.update("insert into tb_dim_modalidade_ad (co_seq_dim_modalidade_ad, ds_modalidade_ad) values (2, 'AD1')");
		jdbc.update("insert into tb_dim_racionalidade_saude (co_seq_dim_racionalidade_saude, no_racionalidade_saude) values (2, 'Homeopatia')");
		// Time id 2 is a fixed past date. Id 3 always lies 30 days after the day the test runs, so
		// the DUM that points to it is in the future on every run.
		jdbc.update("insert into tb_dim_tempo (co_seq_dim_tempo, dt_registro) values (2, date '2020-01-10'), (3, current_date + 30)");
		jdbc.update("insert into tb_dim_aleitamento (co_seq_dim_aleitamento, ds_aleitamento) values (2, 'Exclusivo')");
		// Id 1 is the 'Não informado' procedure. Procedure rows that point to it on one side are
		// expected to produce no exam on that side.
		jdbc.update("insert into tb_dim_procedimento (co_seq_dim_procedimento, co_proced, ds_proced) values (1, '-', 'Não informado'),"
				+ " (2, '0202010473', 'Glicemia'), (3, '0211070041', 'Audiometria')");
		jdbc.update("insert into tb_dim_ciap (co_seq_dim_ciap, nu_ciap, no_ciap) values (2, 'K86', 'Hipertensão'), (3, 'R96', 'Asma')");
		jdbc.update("insert into tb_dim_cid (co_seq_dim_cid, nu_cid, no_cid) values (2, 'I10', 'Hipertensão essencial'), (3, 'J45', 'Asma')");
		// Fills the eight columns from co_dim_profissional_2 through co_dim_aleitamento with id 2.
		// The value after it is the DUM time id.
		String dims = "2, 2, 2, 2, 2, 2, 2, 2, ";
		// ind-1 has weight 70.0, height 175.0, vaccination 1, two previous pregnancies, and its
		// two NASF, two conduct and two referral flags at 1. ind-2 has a null weight, height
		// 160.0, null previous pregnancies and all flags at 0.
		jdbc.update("insert into tb_fat_atendimento_individual (co_seq_fat_atd_ind, nu_uuid_ficha, nu_cpf_cidadao, nu_cns, co_dim_profissional_2,"
				+ " co_dim_cbo_2, co_dim_equipe_2, co_dim_unidade_saude_2, co_dim_local_atendimento, co_dim_modalidade_ad,"
				+ " co_dim_racionalidade_saude, co_dim_aleitamento, co_dim_tempo_dum, nu_peso, nu_altura, st_vacinacao_em_dia, nu_gestas_previas,"
				+ " st_nasf_avaliacao_diagnostico, st_nasf_proce_clin_terapeutico, st_conduta_alta_episodio, st_conduta_consulta_agendada,"
				+ " st_encaminhamento_caps, st_encaminhamento_servico_ad) values"
				+ " (100, 'ind-1', '11144477735', null, " + dims + "2, 70.0, 175.0, 1, 2, 1, 1, 1, 1, 1, 1),"
				+ " (101, 'ind-2', null, '700000000000001', " + dims + "3, null, 160.0, 0, null, 0, 0, 0, 0, 0, 0)");
		// K86 is inserted before R96, yet the form is expected to return R96 first.
		jdbc.update("insert into tb_fat_atd_ind_problemas (co_seq_fat_atd_ind_problemas, nu_uuid_ficha, nu_cpf_cidadao, co_dim_ciap, co_dim_cid)"
				+ " values (1, 'ind-1', '11144477735', 2, 2), (2, 'ind-1', '11144477735', 3, 3)");
		// Row 1 evaluated Glicemia and requested the not-informed procedure. Row 2 evaluated the
		// not-informed procedure and requested Audiometria. Each exam list should therefore hold
		// exactly one entry.
		jdbc.update("insert into tb_fat_atd_ind_procedimentos (co_seq_fat_atd_ind_procedimentos, nu_uuid_ficha, nu_cpf_cidadao,"
				+ " co_dim_procedimento_avaliado, co_dim_procedimento_solicitado) values (1, 'ind-1', '11144477735', 2, 1), (2, 'ind-1', '11144477735', 1, 3)");
	}

	private HistoricoModalAtendimentoIndividualForm detail(String uuid, String cpfCns) {
		return detail(TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_INDIVIDUAL, row(uuid, cpfCns));
	}

	@Test
	void individualFormWithBmiMarkedFlagsProblemsAndExams() {
		HistoricoModalAtendimentoIndividualForm form = detail("ind-1", "11144477735");

		assertEquals("Carla Dias", form.getAtendimentoCompartilhadoDto().getNomeProfissional());
		assertEquals("AD1", form.getModalidadeAdDto().getDescricao());
		assertEquals("Homeopatia", form.getRacionalidadeDTO().getPicRacList());
		// 70 / (1.75 × 1.75) = 70 / 3.0625 ≈ 22.857, so the height in centimetres is converted to
		// metres and the result is rounded to two decimals as the string "22.86".
		assertEquals("22.86", form.getMedicaoDto().getImc());
		assertTrue(form.getMedicaoDto().getVacinaEmDia());
		// ind-1's DUM is time id 2, a past date, so it is shown.
		assertTrue(form.getMedicaoDto().isMostrarDum());
		// Previous pregnancies arrive as the string "2", not as a number.
		assertEquals("2", form.getDadosGravidezDto().getAntecedentesGestacionaisDto().getGestasPrevias());
		assertEquals(TipoAleitamentoDbEnum.EXCLUSIVO, form.getAleitamentoDto().getAleitamento());
		assertEquals(List.of(NasfDbEnum.AVALIACAO_DIAGNOSTICO, NasfDbEnum.PROCEDIMENTOS_CLINICOS_TERAPEUTICO), form.getNasfPoloMarcados());
		assertEquals(List.of(TipoEncaminhamentoIndividualDbEnum.ALTA_DO_EPISODIO, TipoEncaminhamentoIndividualDbEnum.RETORNO_PARA_CONSULTA_AGENDADA),
				form.getCondutaDto().getCondutaMedicaList());
		assertEquals(List.of(TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_CAPS,
				TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_SERVICAO_ATENCAO_DOMICILIAR123), form.getEncaminhamentoDto().getEncaminhamentosConsulta());
		assertEquals(List.of("R96", "K86"), form.getProblemasCondicoesAvaliadas().stream()
				.map(HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto::getCiapCodigo).collect(Collectors.toList()));
		// Only the Glicemia side of row 1 survives as an evaluated exam. The not-informed
		// evaluation in row 2 is left out.
		assertEquals(1, form.getExamesAvaliados().size());
		assertEquals("Glicemia", form.getExamesAvaliados().get(0).getProcedimentoNome());
		assertEquals(1, form.getExamesSolicitados().size());
		assertEquals("0211070041", form.getExamesSolicitados().get(0).getCodigoMS());
	}

	@Test
	void withoutWeightNoBmiAFutureDumHiddenAndNothingMarked() {
		HistoricoModalAtendimentoIndividualForm form = detail("ind-2", "700000000000001");

		// A null weight gives a null BMI, not zero.
		assertNull(form.getMedicaoDto().getImc());
		// The DUM points at current_date + 30, and a future DUM is hidden.
		assertFalse(form.getMedicaoDto().isMostrarDum());
		assertFalse(form.getMedicaoDto().getVacinaEmDia());
		// With every flag at 0, the marked lists are empty rather than null.
		assertEquals(List.of(), form.getNasfPoloMarcados());
		assertEquals(List.of(), form.getCondutaDto().getCondutaMedicaList());
		assertEquals(List.of(), form.getProblemasCondicoesAvaliadas());
		// ind-1 exists but is keyed by a CPF, so asking for it with ind-2's CNS returns null.
		assertNull(detail("ind-1", "700000000000001"));
	}
}
