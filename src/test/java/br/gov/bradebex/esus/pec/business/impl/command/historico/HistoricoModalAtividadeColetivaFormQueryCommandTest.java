/*
 * Checks the detail lookup for CDS_FICHA_ATIVIDADE_COLETIVA. The collective-activity record atc-1
 * has no citizen column, and each citizen appears as a row in the participant table. The form is
 * built for one participant at a time. Place, themes, practices and target audience come from the
 * activity and its extension row. Measurements and the tobacco-control mark come from the
 * participant row that matches the citizen. An identifier that matches no participant yields null.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoModalAtividadeColetivaForm;
import br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPnct;
import br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPraticasTemaSaudeDbEnum;
import br.gov.bradebex.esus.cds.common.api.enums.atividadecoletiva.CdsPublicoAlvoDbEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;

class HistoricoModalAtividadeColetivaFormQueryCommandTest extends HistoricoModalTestSupport {

	@BeforeEach
	void seed() {
		// No professional dimension is seeded or referenced here, and the test expects
		// getSemProfissionalDeSaude to be true.
		jdbc.execute("truncate tb_fat_atividade_coletiva, tb_fat_atvdd_coletiva_ext, tb_fat_atvdd_coletiva_part, tb_dim_unidade_saude,"
				+ " tb_dim_procedimento, tb_dim_inep cascade");
		jdbc.update("insert into tb_dim_unidade_saude (co_seq_dim_unidade_saude, nu_cnes, no_unidade_saude) values (2, '1234567', 'UBS Centro')");
		jdbc.update("insert into tb_dim_procedimento (co_seq_dim_procedimento, co_proced, ds_proced) values (2, '0101010010', 'Atividade educativa')");
		jdbc.update("insert into tb_dim_inep (co_seq_dim_inep, nu_identificador) values (2, '42000001')");
		// The unit column co_dim_undd_sade_acdm_sade points at UBS Centro, and the INEP dimension
		// supplies "42000001". PSE education is 1 and PSE health is 0.
		jdbc.update("insert into tb_fat_atividade_coletiva (co_seq_fat_atividade_coletiva, nu_uuid_ficha, co_dim_undd_sade_acdm_sade,"
				+ " co_dim_procedimento, co_dim_inep, st_pse_educacao, st_pse_saude) values (100, 'atc-1', 2, 2, 2, 1, 0)");
		// The adolescent and 6-to-11 target audiences, the oral health theme, the hearing-health
		// and tobacco-control practices, and the other-procedure flag are all 1.
		jdbc.update("insert into tb_fat_atvdd_coletiva_ext (co_seq_fat_atvdd_coletiva_ext, co_fat_atividade_coletiva, st_pblc_alvo_adolescente,"
				+ " st_pblc_alvo_crianca_611_anos, st_tema_saude_saude_bucal, st_prat_saude_saude_auditiva, st_prat_saude_pnct_2,"
				+ " st_prat_saude_outro_procedimen) values (1, 100, 1, 1, 1, 1, 1, 1)");
		// Participant 1, found by CPF, weighs 50.0 with height 160.0 and stopped smoking.
		// Participant 2, found by CNS, has no weight and did not stop.
		jdbc.update("insert into tb_fat_atvdd_coletiva_part (co_seq_fat_atvdd_coletiva_part, co_fat_atividade_coletiva, nu_cpf_participante,"
				+ " nu_participante_cns, nu_participante_peso, nu_participante_altura, st_pcnt_cessou_habito_fumar) values"
				+ " (1, 100, '11144477735', null, 50.0, 160.0, 1), (2, 100, null, '700000000000001', null, 150.0, 0)");
	}

	private HistoricoModalAtividadeColetivaForm detail(String uuid, String cpfCns) {
		return detail(TipoDadoTranspEnum.CDS_FICHA_ATIVIDADE_COLETIVA, row(uuid, cpfCns));
	}

	@Test
	void collectiveActivityAsSeenByEachParticipant() {
		HistoricoModalAtividadeColetivaForm form = detail("atc-1", "11144477735");

		assertEquals("42000001", form.getHistoricoLocalDeAtividade().getInep());
		assertEquals("UBS Centro", form.getHistoricoLocalDeAtividade().getUnidadeSaude());
		assertTrue(form.getSemProfissionalDeSaude());
		// 50 / (1.60 × 1.60) = 50 / 2.56 = 19.53125, which is shown as "19.53".
		assertEquals("19.53", form.getMedicoes().getImc());
		assertEquals(List.of(CdsPublicoAlvoDbEnum.ADOLESCENTE, CdsPublicoAlvoDbEnum.CRIANCA_6_A_11_ANOS), form.getPublicoAlvoMarcados());
		assertEquals(List.of(CdsPraticasTemaSaudeDbEnum.SAUDE_BUCAL), form.getTemasParaSaudeMarcados());
		// The hearing-health column comes first in the insert, yet the tobacco-control practice is
		// expected first.
		assertEquals(List.of(CdsPraticasTemaSaudeDbEnum.PROGRAMA_NACIONAL_CONTROLE_TABAGISMO_2, CdsPraticasTemaSaudeDbEnum.SAUDE_ADITIVA),
				form.getPraticasEmSaudeMarcados());
		// The other-procedure flag is paired with the activity's procedure dimension, which
		// supplies the name.
		assertEquals(CdsPraticasTemaSaudeDbEnum.OUTRO_PROCEDIMENTO_COLETIVO, form.getOutroProcedimentoColetivo().getOutroProcedimento());
		assertEquals("Atividade educativa", form.getOutroProcedimentoColetivo().getProcedimentoDto().getNome());
		assertEquals(List.of(CdsPnct.CESSOU_HABITO_DE_FUMAR), form.getPnctMarcados());

		HistoricoModalAtividadeColetivaForm outro = detail("atc-1", "700000000000001");
		// The same activity seen by participant 2 has a null BMI, because that participant has no
		// weight.
		assertNull(outro.getMedicoes().getImc());
		assertEquals(List.of(), outro.getPnctMarcados());
		// An identifier one digit shorter than participant 2's CNS finds nothing, so there is no
		// partial match.
		assertNull(detail("atc-1", "70000000000000"));
	}
}
