/*
 * Checks the detail lookup for CDS_FICHA_AVALIACAO_ELEGIBILIDADE, which maps an eligibility
 * assessment into a HistoricoModalAvaliacaoElegibilidadeForm. The form holds a conclusion, an
 * origin, CIDs, a caregiver and the evaluated conditions. The seed fills every dimension itself,
 * including a row 1 for the not-informed case. It inserts one eligible record keyed by CNS and one
 * ineligible record keyed by CPF. The tests show that a recorded eligibility type does not make
 * the citizen eligible when ineligibility reasons are set, that pointers to row 1 give nulls, and
 * that the citizen identifier must match the record.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoModalAvaliacaoElegibilidadeForm;
import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarOrigemDbEnum;
import br.gov.bradebex.esus.model.res.enums.CdsTipoCuidadorDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoElegivelDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoInelegivelDbEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAvaliacaoElegibilidadeDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoConclusaoDestinoDto;
import br.ufsc.bridge.pec.backend.integration.enums.SituacaoPresenteDbEnum;

class HistoricoModalAvaliacaoElegibilidadeFormQueryCommandTest extends HistoricoModalTestSupport {

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_fat_avaliacao_elegibilidade, tb_dim_profissional, tb_dim_cbo, tb_dim_equipe, tb_dim_unidade_saude, tb_dim_cid,"
				+ " tb_dim_procedencia_origem, tb_dim_tipo_elegibilidade, tb_dim_cuidador cascade");
		// Row 1 of each dimension is "not informed".
		jdbc.update("insert into tb_dim_profissional (co_seq_dim_profissional, nu_cns, no_profissional) values (1, null, 'Não informado'), (2, '800000000000005', 'Carla Dias')");
		jdbc.update("insert into tb_dim_cbo (co_seq_dim_cbo, no_cbo) values (1, 'Não informado'), (2, 'Enfermeiro')");
		jdbc.update("insert into tb_dim_equipe (co_seq_dim_equipe, nu_ine, no_equipe) values (1, null, 'Não informado'), (2, '0000000001', 'Equipe Azul')");
		jdbc.update("insert into tb_dim_unidade_saude (co_seq_dim_unidade_saude, nu_cnes, no_unidade_saude) values (1, null, 'Não informado'), (2, '1234567', 'UBS Centro')");
		jdbc.update("insert into tb_dim_cid (co_seq_dim_cid, nu_cid, no_cid) values (1, '-', 'Não informado'), (2, 'I10', 'Hipertensão essencial'), (3, 'E11', 'Diabetes tipo 2')");
		// Origin '1' is expected to map to ATENCAO_BASICA. The not-informed row 1 holds '-' and is
		// expected to give a null origin.
		jdbc.update("insert into tb_dim_procedencia_origem (co_seq_dim_procedencia_origem, nu_identificador) values (1, '-'), (2, '1')");
		// Only the key is seeded for the eligibility type and caregiver dimensions. Both records
		// use eligibility type id 2, but only ele-1 uses caregiver id 2.
		jdbc.update("insert into tb_dim_tipo_elegibilidade (co_seq_dim_tipo_elegibilidade) values (2)");
		jdbc.update("insert into tb_dim_cuidador (co_seq_dim_cuidador) values (2)");
		// An eligible citizen (by CNS) and, by CPF, one with two reasons of ineligibility although a type was recorded.
		jdbc.update("insert into tb_fat_avaliacao_elegibilidade (co_seq_fat_avaliacao_elegib, nu_uuid_ficha, nu_cpf_cidadao, nu_cns, co_dim_profissional_2,"
				+ " co_dim_cbo_2, co_dim_equipe_2, co_dim_unidade_saude_2, co_dim_procedencia_origem, co_dim_cid_principal, co_dim_cid_sec_1,"
				+ " co_dim_cid_sec_2, co_dim_tipo_elegibilidade, co_dim_cuidador, nu_cns_cuidador, st_condic_domiciliado, st_inelegivel_ausencia_cuidad,"
				+ " st_inelegivel_instabil_clinica) values (1, 'ele-1', null, '700000000000001', 2, 2, 2, 2, 2, 2, 3, 1, 2, 2, '700000000000009', 1, 0, 0),"
				+ " (2, 'ele-2', '11144477735', null, 1, 1, 1, 1, 1, 3, 1, 1, 2, null, null, 0, 1, 1)");
	}

	private HistoricoModalAvaliacaoElegibilidadeForm detail(String uuid, String cpfCns) {
		return detail(TipoDadoTranspEnum.CDS_FICHA_AVALIACAO_ELEGIBILIDADE, row(uuid, cpfCns));
	}

	@Test
	void eligibleCitizen() {
		HistoricoModalAvaliacaoElegibilidadeForm form = detail("ele-1", "700000000000001");
		HistoricoAvaliacaoElegibilidadeDto avaliacao = form.getAvaliacaoElegibilidadeDto();
		HistoricoConclusaoDestinoDto conclusao = avaliacao.getConclusaoDestinoDto();

		assertTrue(conclusao.getIsElegivel());
		// With no ineligibility flag set, the conclusion lists the recorded type as ELEGIVEL_AD2.
		assertEquals(List.of(TipoElegivelDbEnum.ELEGIVEL_AD2), conclusao.getTiposMarcados());
		assertEquals(AtencaoDomiciliarOrigemDbEnum.ATENCAO_BASICA, avaliacao.getProcedencia());
		// I10 comes from CID id 2 and E11 from id 3.
		assertEquals("I10", avaliacao.getCids().getProblemaCondicaoDtoCidPrincipal().getCid10Codigo());
		assertEquals("E11", avaliacao.getCids().getProblemaCondicaoDtoCidSecundarioUm().getCid10Codigo());
		assertEquals(CdsTipoCuidadorDbEnum.CONJUGE_COMPANHEIRO, avaliacao.getCuidador().getCuidadorDbEnum());
		// The caregiver's CNS is read directly from nu_cns_cuidador on the fact row.
		assertEquals("700000000000009", avaliacao.getCuidador().getCns());
		// Domiciled is the only condition column set to 1, so the list holds one description.
		assertEquals(List.of(SituacaoPresenteDbEnum.DOMICILIADO.getDescricao()), avaliacao.getCondicoesAvaliadosMarcados());
		assertEquals("Carla Dias", form.getAtendimentoCompartilhadoDto().getNomeProfissional());
	}

	@Test
	void ineligibleCitizenKeepsOnlyTheReasons() {
		HistoricoModalAvaliacaoElegibilidadeForm form = detail("ele-2", "11144477735");
		HistoricoConclusaoDestinoDto conclusao = form.getAvaliacaoElegibilidadeDto().getConclusaoDestinoDto();

		assertFalse(conclusao.getIsElegivel());
		// The recorded type id 2 is dropped, and the conclusion lists only the two reasons, in the
		// order caregiver absence then clinical instability.
		assertEquals(List.of(TipoInelegivelDbEnum.AUSENCIA_CUIDADOR, TipoInelegivelDbEnum.INSTABILIDADE_CLINICA), conclusao.getTiposMarcados());
		// The origin points at the not-informed row 1, so it comes back null.
		assertNull(form.getAvaliacaoElegibilidadeDto().getProcedencia());
		// The caregiver object still exists when co_dim_cuidador is null, but its enum is null.
		assertNull(form.getAvaliacaoElegibilidadeDto().getCuidador().getCuidadorDbEnum());
		assertEquals(List.of(), form.getAvaliacaoElegibilidadeDto().getCondicoesAvaliadosMarcados());
	}

	@Test
	void noFormForAnotherCitizen() {
		// ele-1 is stored with a CNS only, so asking for it by CPF returns null.
		assertNull(detail("ele-1", "11144477735"));
	}
}
