/*
 * Checks the detail lookup for CDS_FICHA_ATENDIMENTO_ODONTOLOGICO on one dental record, odo-1. The
 * record is keyed by CPF, and its problem and procedure child rows are linked by ficha UUID and
 * CPF. Every flag column in the seed is 1. The test checks which enum list each flag goes to, how
 * problems and procedure quantities are read, and that asking for the same record with another
 * citizen's CNS yields null. The seed truncates and refills its tables before each test.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoModalAtendimentoOdontologicoForm;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoFornecimentoDbEnum;
import br.gov.bradebex.esus.model.res.enums.VigilanciaEmSaudeBucalDbEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;

class HistoricoModalAtendimentoOdontologicoFormQueryCommandTest extends HistoricoModalTestSupport {

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_fat_atendimento_odonto, tb_fat_atend_odonto_problemas, tb_fat_atend_odonto_proced, tb_dim_profissional, tb_dim_cbo,"
				+ " tb_dim_equipe, tb_dim_unidade_saude, tb_dim_local_atendimento, tb_dim_sexo, tb_dim_procedimento, tb_dim_ciap, tb_dim_cid cascade");
		seedDimensoesCompartilhadas();
		jdbc.update("insert into tb_dim_local_atendimento (co_seq_dim_local_atendimento, ds_local_atendimento) values (2, 'UBS')");
		// Only the key is seeded, and the fact row points to it.
		jdbc.update("insert into tb_dim_sexo (co_seq_dim_sexo) values (2)");
		jdbc.update("insert into tb_dim_procedimento (co_seq_dim_procedimento, co_proced, ds_proced) values (2, '0307010031', 'Restauração'), (3, '0101020031', 'Aplicação de flúor')");
		jdbc.update("insert into tb_dim_ciap (co_seq_dim_ciap, nu_ciap, no_ciap) values (2, 'D82', 'Doença dos dentes')");
		jdbc.update("insert into tb_dim_cid (co_seq_dim_cid, nu_cid, no_cid) values (2, 'K02', 'Cárie dentária')");
		// The pregnancy, toothache surveillance, toothbrush and toothpaste supply, concluded
		// treatment and endodontics referral columns are all 1.
		jdbc.update("insert into tb_fat_atendimento_odonto (co_seq_fat_atd_odnt, nu_uuid_ficha, nu_cpf_cidadao, co_dim_profissional_2, co_dim_cbo_2,"
				+ " co_dim_equipe_2, co_dim_unidade_saude_2, co_dim_local_atendimento, co_dim_sexo, st_gestante, st_vigil_dor_dente,"
				+ " st_fornecimento_escova_dental, st_fornecimento_creme_dental, st_conduta_tratamento_concluid, st_encaminhamento_endodontia)"
				+ " values (100, 'odo-1', '11144477735', 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1)");
		// One problem with CIAP D82 and CID K02. The test reads only the CID code.
		jdbc.update("insert into tb_fat_atend_odonto_problemas (co_seq_fat_atend_odonto_prob, nu_uuid_ficha, nu_cpf_cidadao, co_dim_ciap, co_dim_cid)"
				+ " values (1, 'odo-1', '11144477735', 2, 2)");
		// qt_procedimentos gives Restauração a quantity of 3 and Aplicação de flúor a quantity of
		// 1.
		jdbc.update("insert into tb_fat_atend_odonto_proced (co_seq_fat_atend_odonto_proced, nu_uuid_ficha, nu_cpf_cidadao, co_dim_procedimento,"
				+ " qt_procedimentos) values (1, 'odo-1', '11144477735', 2, 3), (2, 'odo-1', '11144477735', 3, 1)");
	}

	private Object detail(String uuid, String cpfCns) {
		return detail(TipoDadoTranspEnum.CDS_FICHA_ATENDIMENTO_ODONTOLOGICO, row(uuid, cpfCns));
	}

	@Test
	void dentalFormWithMarkedFlagsProblemsAndProcedureQuantities() {
		HistoricoModalAtendimentoOdontologicoForm form = (HistoricoModalAtendimentoOdontologicoForm) detail("odo-1", "11144477735");

		assertEquals("Carla Dias", form.getAtendimentoCompartilhadoDto().getNomeProfissional());
		// The pregnancy value comes back as the stored number 1, not as a boolean.
		assertEquals(1, form.getGestante());
		assertEquals(List.of(VigilanciaEmSaudeBucalDbEnum.DOR_DE_DENTE), form.getVigilanciaMarcados());
		// The toothbrush column precedes the toothpaste column in the insert, yet CREME_DENTAL is
		// expected first.
		assertEquals(List.of(TipoFornecimentoDbEnum.CREME_DENTAL, TipoFornecimentoDbEnum.ESCOVA_DENTAL), form.getFornecimentoMarcados());
		// Concluded treatment goes to the conduct list, while endodontics goes to the separate
		// referral list.
		assertEquals(List.of(TipoEncaminhamentoOdontoDbEnum.TRATAMENTO_CONCLUIDO), form.getCondutaDto().getCondutasOdonto());
		assertEquals(List.of(TipoEncaminhamentoOdontoDbEnum.ENDODONTIA), form.getEncaminhamentoDto().getEncaminhamentosOdonto());
		assertEquals(List.of("K02"), form.getProblemasCondicoesAvaliadas().stream()
				.map(HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto::getCid10Codigo).collect(Collectors.toList()));
		// Each entry joins the procedure name with its quantity, for example "Restauração x3".
		// Flúor is expected first although it has the higher id.
		assertEquals(List.of("Aplicação de flúor x1", "Restauração x3"), form.getProcedimentos().stream()
				.map(p -> p.getProcedimento().getNome() + " x" + p.getQuantidade()).collect(Collectors.toList()));
		// The record is keyed by CPF, so a CNS lookup for the same ficha returns null.
		assertNull(detail("odo-1", "700000000000001"));
	}
}
