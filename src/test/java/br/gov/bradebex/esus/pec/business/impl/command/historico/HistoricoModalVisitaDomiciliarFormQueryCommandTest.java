/*
 * Checks the home-visit detail modal against two seeded visit facts, read through the inherited
 * detail() by form uuid and citizen document. The first visit carries measurements, a glycemia
 * type and two follow-up items. The second carries a follow-up item only, without its group flag,
 * and nothing else.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoModalVisitaDomiciliarForm;
import br.gov.bradebex.esus.cds.common.api.enums.visitadomiciliar.MotivoVisitaDbEnum;
import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;

class HistoricoModalVisitaDomiciliarFormQueryCommandTest extends HistoricoModalTestSupport {

	@BeforeEach
	void seed() {
		// Cascade truncation clears the facts and the glycemia dimension before each test, so fact
		// ids 100 and 101 and glycemia key 2 can be inserted again.
		jdbc.execute("truncate tb_fat_visita_domiciliar, tb_dim_tipo_glicemia cascade");
		// The first visit's co_dim_tipo_glicemia points here, which supplies the collection moment
		// text asserted later.
		jdbc.update("insert into tb_dim_tipo_glicemia (co_seq_dim_tipo_glicemia, ds_tipo_glicemia) values (2, 'Jejum')");
		// The first visit follows a pregnant woman and a hypertensive person; its active-search items are
		// marked under an unmarked active search, so they don't count.
		jdbc.update("insert into tb_fat_visita_domiciliar (co_seq_fat_visita_domiciliar, nu_uuid_ficha, nu_cpf_cidadao, nu_cns, nu_peso, nu_altura,"
				+ " nu_medicao_temperatura, nu_medicao_pressao_arterial, nu_medicao_glicemia, co_dim_tipo_glicemia, st_visita_compartilhada,"
				+ " st_mot_vis_acompanhamento, st_acomp_gestante, st_acomp_pessoa_hipertensao, st_mot_vis_busca_ativa, st_busca_ativa_vacina)"
				+ " values (100, 'vis-1', '11144477735', null, 80.0, 180.0, 36.5, '120x80', 95, 2, 1, 1, 1, 1, 0, 1),"
				+ " (101, 'vis-2', null, '700000000000001', null, null, null, null, null, null, 0, 0, 1, 0, 0, 0)");
	}

	/**
	 * Narrows the inherited generic detail() to the home-visit transport type, fixing T to the
	 * visit form.
	 */
	private HistoricoModalVisitaDomiciliarForm detail(String uuid, String cpfCns) {
		return detail(TipoDadoTranspEnum.CDS_FICHA_VISITA_DOMICILIAR, row(uuid, cpfCns));
	}

	@Test
	void homeVisitWithTwoReasonsAndItsMeasurements() {
		HistoricoModalVisitaDomiciliarForm form = detail("vis-1", "11144477735");

		assertEquals(List.of(MotivoVisitaDbEnum.GESTANTE, MotivoVisitaDbEnum.HIPERTENSAO), form.getMotivoVisitaMarcados());
		assertEquals(1, form.getVisitaCompartilhada());
		// The weight is 80 and the height is 180 in centimetres, so the index is 80 / 1.8² = 80 /
		// 3.24 = 24.691…, shown as a two-decimal string.
		assertEquals("24.69", form.getMedicaoDto().getImc());
		assertEquals(36.5, form.getSinaisVitaisDto().getTemperatura());
		assertEquals("120x80", form.getSinaisVitaisDto().getPressaoArterial());
		assertEquals(95, form.getGlicemiaDto().getGlicemia());
		assertEquals("Jejum", form.getGlicemiaDto().getMomentoColeta());
	}

	@Test
	void aFollowUpItemWithoutItsGroupIsNoReason() {
		HistoricoModalVisitaDomiciliarForm form = detail("vis-2", "700000000000001");

		assertEquals(List.of(), form.getMotivoVisitaMarcados());
		// With no weight or height stored the index stays null, and with no glycemia type the
		// moment stays null.
		assertNull(form.getMedicaoDto().getImc());
		assertNull(form.getGlicemiaDto().getMomentoColeta());
		// The second visit stores only a CNS and no CPF, so asking for it with a CPF matches
		// nothing and the command returns null rather than a form.
		assertNull(detail("vis-2", "11144477735"));
	}
}
