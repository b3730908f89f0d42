/*
 * Tests the home-care attendance section and the eligibility-evaluation section of the detail form
 * for attendance 1, which both read the same row of tb_atend_prof_ad. The seed runs before each
 * test: it links attendance 1 to home-care citizen 50 and fills the lookup tables, CIDs, citizen
 * records, questions, answers, evaluated conditions and ineligibility reasons. Each test asks
 * detail for a row whose origin type picks the section. The second test changes st_elegivel
 * between two calls, so each detail call is expected to read the current database rows.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarModalidadeDbEnum;
import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarOrigemDbEnum;
import br.gov.bradebex.esus.model.res.enums.CdsTipoCuidadorDbEnum;
import br.gov.bradebex.esus.model.res.enums.CondutaDesfechoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoElegivelDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoInelegivelDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtencaoDomiciliarCidadaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtendimentoAdCidsDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoElegibilidadeDto;

/**
 * The home-care sections of the detail: the home-care attendance and the eligibility evaluation of attendance 1,
 * whose home-care record (id 1, as the eligibility and the answers look it up by the attendance id) belongs to
 * home-care citizen 50.
 */
class HistoricoModalPecFormAtencaoDomiciliarTest extends HistoricoModalPecTestSupport {

	@BeforeEach
	void seed() {
		// The truncate runs after the shared seed and empties only the home-care lookup and record
		// tables. Its cascade also empties the tables that reference them, so each test starts
		// from the rows inserted below.
		seedAtendimento();
		jdbc.execute("truncate tb_ad_origem, tb_ad_modalidade, tb_tipo_elegivel, tb_cds_tipo_cuidador, tb_tipo_motivo_inelegibilidade,"
				+ " tb_ad_cidadao, tb_atend_prof_ad cascade");
		// Citizen 50 selects records 1 and 2 of tb_ad_cidadao below. Record 3 belongs to citizen
		// 51.
		jdbc.update("update tb_atend_prof set co_unico_ad_cidadao = 50 where co_seq_atend_prof = 1");
		// generate_series creates lookup ids 1 to N so that every code used below exists. These
		// codes are modality 2, origin 2, eligible type 2, caregiver type 3 and ineligibility
		// reasons 4 and 1.
		jdbc.update("insert into tb_ad_origem (co_ad_origem) select generate_series(1, 7)");
		jdbc.update("insert into tb_ad_modalidade (co_ad_modalidade) select generate_series(1, 4)");
		jdbc.update("insert into tb_tipo_elegivel (co_tipo_elegivel) select generate_series(1, 3)");
		jdbc.update("insert into tb_cds_tipo_cuidador (co_cds_tipo_cuidador) select generate_series(1, 8)");
		jdbc.update("insert into tb_tipo_motivo_inelegibilidade (co_tipo_motivo_inelegibilidade) select generate_series(1, 5)");
		// CID 1 becomes the principal and CID 2 the first secondary. No second secondary is set,
		// which assertCids checks as null.
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'C50', 'Neoplasia maligna da mama'), (2, 'I10', 'Hipertensão essencial')");
		// st_elegivel 1 makes the evaluation eligible, so it lists eligible types. Destination 3
		// is the value the test expects to read back as the OBITO conduct.
		jdbc.update("insert into tb_atend_prof_ad (co_seq_atend_prof_ad, co_atend_prof, co_cid10_principal, co_cid10_secundario_1, st_elegivel,"
				+ " co_ad_modalidade, co_ad_origem, co_tipo_elegivel, nu_cns_cuidador, no_cuidador, co_cds_tipo_cuidador, co_ad_destino)"
				+ " values (1, 1, 1, 2, 1, 2, 2, 2, '898001160660001', 'Rita Lima', 3, 3)");
		// home-care citizen 50 has two records, the latest (id 2) holds the death data; record 3 is another citizen's
		jdbc.update("insert into tb_ad_cidadao (co_seq_ad_cidadao, co_prontuario, co_unico_ad_cidadao, dt_registro_obito, nu_documento_obito) values"
				+ " (1, 1, 50, '2026-01-05', 'DO-antiga'), (2, 1, 50, '2026-03-09', 'DO-123'), (3, 1, 51, '2026-03-11', 'DO-outro')");
		// question 10 has two versions, the latest description is shown; question 12 is not answered
		jdbc.update("insert into tb_ad_questao (co_seq_ad_questao, co_ad_cidadao, co_unico_ad_questao, ds_questao) values"
				+ " (1, 1, 10, 'Usa oxigênio?'), (2, 2, 10, 'Faz uso de oxigênio?'), (3, 2, 11, 'Está acamado?'), (4, 2, 12, 'Tem escaras?')");
		// Answers point at the unique question code (10, 11), not at the question row id. A status
		// of 1 is expected as true and 0 as false.
		jdbc.update("insert into tb_ad_resposta (co_seq_ad_resposta, co_atend_prof_ad, co_unico_ad_questao, st_resposta) values (1, 1, 10, 1), (2, 1, 11, 0)");
		// Rows 2 and 3 are both a marked 'Acamado', and 'Dependente de oxigênio' is unmarked. The
		// marked list is expected without the duplicate and without the unmarked row.
		jdbc.update("insert into tb_atend_prof_ad_questao (co_seq_atend_prof_ad_questao, co_atend_prof_ad, ds_questao, st_questao) values"
				+ " (1, 1, 'Úlcera por pressão', 1), (2, 1, 'Acamado', 1), (3, 1, 'Acamado', 1), (4, 1, 'Dependente de oxigênio', 0)");
		// These reasons show up only after the test sets st_elegivel to 0.
		jdbc.update("insert into rl_atend_prof_ad_motivo_inelegib (co_atend_prof_ad, co_tipo_motivo_inelegibilidade) values (1, 4), (1, 1)");
	}

	@Test
	void homeCareAttendance() {
		// The death data is expected from record 2, the latest one for citizen 50, and not from
		// record 1 or citizen 51's record 3. Answers are expected sorted by question text.
		// Question 10 uses the description of its latest version, and question 12 has no answer,
		// so it is absent.
		HistoricoAtencaoDomiciliarCidadaoDto ad = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.ATENDIMENTO_DOMICILIAR, "225125"))
				.getAtendDomiciliarDto();

		assertEquals(AtencaoDomiciliarModalidadeDbEnum.AD2, ad.getModalidade());
		assertEquals(AtencaoDomiciliarOrigemDbEnum.ATENCAO_HOSPITALAR, ad.getProcedencia());
		assertCids(ad.getCids());
		assertEquals(CondutaDesfechoDbEnum.OBITO, ad.getCondutaDesfechoDto().getCondutaDesfecho());
		// The death date is expected formatted as day/month/year.
		assertEquals(List.of("09/03/2026", "DO-123"), List.of(ad.getCondutaDesfechoDto().getDataObito(), ad.getCondutaDesfechoDto().getNumDeclaracaoObito()));
		assertEquals(List.of("Está acamado? false", "Faz uso de oxigênio? true"),
				ad.getRespostas().stream().map(r -> r.getDescricao() + " " + r.getStatus()).toList());
	}

	@Test
	void eligibilityMarksTheEligibleTypeOrEveryIneligibilityReason() {
		HistoricoAvaliacaoElegibilidadeDto elegivel = avaliacao();
		assertEquals(AtencaoDomiciliarOrigemDbEnum.ATENCAO_HOSPITALAR, elegivel.getProcedencia());
		assertCids(elegivel.getCids());
		assertEquals(List.of("Rita Lima", "898001160660001", CdsTipoCuidadorDbEnum.FILHO_ENTEADO),
				List.of(elegivel.getCuidador().getNomeCuidador(), elegivel.getCuidador().getCns(), elegivel.getCuidador().getCuidadorDbEnum()));
		// The duplicate 'Acamado' appears once, and the unmarked condition is dropped.
		assertEquals(List.of("Acamado", "Úlcera por pressão"), elegivel.getCondicoesAvaliadosMarcados());
		assertTrue(elegivel.getConclusaoDestinoDto().getIsElegivel());
		assertEquals(List.of(TipoElegivelDbEnum.ELEGIVEL_AD2), elegivel.getConclusaoDestinoDto().getTiposMarcados());

		// The row is flipped in place. tiposMarcados is then expected to switch from eligible
		// types to the ineligibility reasons seeded for record 1.
		jdbc.update("update tb_atend_prof_ad set st_elegivel = 0 where co_seq_atend_prof_ad = 1");
		assertEquals(List.of(TipoInelegivelDbEnum.INSTABILIDADE_CLINICA, TipoInelegivelDbEnum.AUSENCIA_CUIDADOR),
				avaliacao().getConclusaoDestinoDto().getTiposMarcados());
	}

	/**
	 * The origin AVALIACAO_ELEGIBILIDADE selects the eligibility section. Each call builds a new
	 * form, so the second call sees the update.
	 */
	private HistoricoAvaliacaoElegibilidadeDto avaliacao() {
		HistoricoAtendimentoPecForm form = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.AVALIACAO_ELEGIBILIDADE, "225125"));
		return form.getAvaliacaoElegibilidadeDto();
	}

	/**
	 * Both sections share these checks because they read the same principal and secondary CIDs.
	 */
	private static void assertCids(HistoricoAtendimentoAdCidsDto cids) {
		assertEquals(List.of("C50", "Neoplasia maligna da mama"),
				List.of(cids.getProblemaCondicaoDtoCidPrincipal().getCid10Codigo(), cids.getProblemaCondicaoDtoCidPrincipal().getCid10Descricao()));
		assertEquals("I10", cids.getProblemaCondicaoDtoCidSecundarioUm().getCid10Codigo());
		assertNull(cids.getProblemaCondicaoDtoCidSecundarioDois());
	}
}
