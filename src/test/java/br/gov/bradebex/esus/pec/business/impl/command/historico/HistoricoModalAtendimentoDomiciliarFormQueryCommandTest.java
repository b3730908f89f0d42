/*
 * Checks that the detail lookup for CDS_FICHA_ATENDIMENTO_DOMICILIAR maps seeded home-care fact
 * rows into a HistoricoModalAtendimentoDomiciliarForm, using the jdbc template and the row and
 * detail helpers from HistoricoModalTestSupport. Before each test the fact, child and dimension
 * tables are truncated and refilled, so the tests share no rows and may run in any order. Record
 * 100 is found by CPF and carries both condition flags, two procedures and one problem. Record 101
 * is found by CNS and has no flags, one procedure and no problem. A lookup whose ficha UUID or
 * citizen identifier matches no record yields null.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoModalAtendimentoDomiciliarForm;
import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarModalidadeDbEnum;
import br.gov.bradebex.esus.model.res.enums.CondutaDesfechoDbEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.finalizar.HistoricoProcedimentoDto;
import br.ufsc.bridge.pec.backend.integration.enums.SituacaoPresenteDbEnum;

class HistoricoModalAtendimentoDomiciliarFormQueryCommandTest extends HistoricoModalTestSupport {

	@BeforeEach
	void seed() {
		// The cascade also empties any table that references these by foreign key, so rows left by
		// other test classes cannot reach the seeded records.
		jdbc.execute("truncate tb_fat_atendimento_domiciliar, tb_fat_atend_dom_proced, tb_fat_atend_dom_prob_cond, tb_dim_profissional, tb_dim_cbo,"
				+ " tb_dim_equipe, tb_dim_unidade_saude, tb_dim_local_atendimento, tb_dim_modalidade_ad, tb_dim_conduta_ad, tb_dim_procedimento,"
				+ " tb_dim_ciap, tb_dim_cid cascade");
		// The fact rows below point to id 2 in the professional, CBO, team and unit dimensions,
		// and the professional and team names asserted later come from this shared seeding.
		seedDimensoesCompartilhadas();
		jdbc.update("insert into tb_dim_local_atendimento (co_seq_dim_local_atendimento, ds_local_atendimento) values (2, 'Domicílio')");
		// The modality is stored as identifier '2', which the form is expected to expose as AD2.
		jdbc.update("insert into tb_dim_modalidade_ad (co_seq_dim_modalidade_ad, nu_identificador) values (2, '2')");
		// Identifier '1' is what the form is expected to turn into PERMANENCIA.
		jdbc.update("insert into tb_dim_conduta_ad (co_seq_dim_conduta_ad, nu_identificador) values (2, '1')");
		// Visita domiciliar gets the lower id, yet the form is expected to list Aferição first, so
		// the procedure order does not follow insertion.
		jdbc.update("insert into tb_dim_procedimento (co_seq_dim_procedimento, co_proced, ds_proced) values (2, '0301050082', 'Visita domiciliar'), (3, '0301100039', 'Aferição de pressão arterial')");
		jdbc.update("insert into tb_dim_ciap (co_seq_dim_ciap, nu_ciap, no_ciap) values (2, 'K86', 'Hipertensão sem complicações')");
		jdbc.update("insert into tb_dim_cid (co_seq_dim_cid, nu_cid, no_cid) values (2, 'I10', 'Hipertensão essencial')");
		// Record 100 has a CPF, a null CNS and both condition columns at 1. Record 101 has only a
		// CNS and both columns at 0, which must give an empty list.
		jdbc.update("insert into tb_fat_atendimento_domiciliar (co_seq_fat_atend_domiciliar, nu_uuid_ficha, nu_cpf_cidadao, nu_cns, co_dim_profissional_2,"
				+ " co_dim_cbo_2, co_dim_equipe_2, co_dim_unidade_saude_2, co_dim_local_atendimento, co_dim_modalidade_ad, co_dim_conduta_ad,"
				+ " st_condic_acamado, st_condic_oxigenoterapia_domic) values (100, 'dom-1', '11144477735', null, 2, 2, 2, 2, 2, 2, 2, 1, 1),"
				+ " (101, 'dom-2', null, '700000000000001', 2, 2, 2, 2, 2, 2, 2, 0, 0)");
		jdbc.update("insert into tb_fat_atend_dom_proced (co_seq_fat_atend_dom_proced, co_fat_atend_domiciliar, nu_uuid_ficha, co_dim_procedimento) values (1, 100, 'dom-1', 2), (2, 100, 'dom-1', 3), (3, 101, 'dom-2', 2)");
		// Only record 100 has a problem row, and it carries both a CIAP and a CID. Record 101
		// therefore gets a null CIAP.
		jdbc.update("insert into tb_fat_atend_dom_prob_cond (co_seq_fat_atend_dom_prob_cond, co_fat_atend_domiciliar, nu_uuid_ficha, co_dim_ciap, co_dim_cid) values (1, 100, 'dom-1', 2, 2)");
	}

	/**
	 * Callers cast the result to the form type. Casting null gives null, which the no-match test
	 * relies on.
	 */
	private Object detail(String uuid, String cpfCns) {
		return detail(TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_DOMICILIAR, row(uuid, cpfCns));
	}

	@Test
	void homeCareFormWithTwoEvaluatedConditions() {
		HistoricoModalAtendimentoDomiciliarForm form = (HistoricoModalAtendimentoDomiciliarForm) detail("dom-1", "11144477735");

		assertEquals(100L, form.getId());
		assertEquals("Carla Dias", form.getAtendimentoCompartilhadoDto().getNomeProfissional());
		assertEquals("Equipe Azul", form.getAtendimentoCompartilhadoDto().getNomeEquipe());
		assertEquals("Domicílio", form.getLocalDto().getAtendimento());
		assertEquals(AtencaoDomiciliarModalidadeDbEnum.AD2, form.getAtendDomiciliarDto().getModalidade());
		assertEquals(CondutaDesfechoDbEnum.PERMANENCIA, form.getAtendDomiciliarDto().getCondutaDesfechoDto().getCondutaDesfecho());
		// Both descriptions are expected, in the order bedridden first and home oxygen therapy
		// second.
		assertEquals(List.of(SituacaoPresenteDbEnum.ACAMADO.getDescricao(), SituacaoPresenteDbEnum.OXIGENOTERAPIA_DOMICILIAR.getDescricao()),
				form.getCondicoesAvaliadasMarcados());
		assertEquals(List.of("Aferição de pressão arterial", "Visita domiciliar"),
				form.getProcedimentos().stream().map(HistoricoProcedimentoDto::getNome).collect(Collectors.toList()));
		assertEquals("K86", form.getProblemaCondicaoDtoCiap().getCiapCodigo());
		assertEquals("I10", form.getProblemaCondicaoDtoCid().getCid10Codigo());
	}

	@Test
	void formOfACitizenFoundByCnsWithoutProblems() {
		HistoricoModalAtendimentoDomiciliarForm form = (HistoricoModalAtendimentoDomiciliarForm) detail("dom-2", "700000000000001");

		assertEquals(101L, form.getId());
		// With both flags at 0 the list is empty rather than null.
		assertEquals(List.of(), form.getCondicoesAvaliadasMarcados());
		assertEquals(1, form.getProcedimentos().size());
		assertNull(form.getProblemaCondicaoDtoCiap());
	}

	@Test
	void noFormForAnotherRecordOrCitizen() {
		assertNull(detail("nenhum", "11144477735"));
		// The right UUID with another citizen's CNS also returns null, so a match needs both the
		// ficha and the citizen.
		assertNull(detail("dom-1", "700000000000001"));
	}
}
