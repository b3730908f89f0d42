/*
 * Tests the dental section of the detail form for two professional rows of attendance 1. Row 1 has
 * a dental record with surveillance types, referrals, supplies, an odontogram, both kinds of
 * periogram, evolutions with procedures, and soft tissues with lesions. Row 2 'atend-2' has a
 * dental record and one CIAP but nothing else. Both tests read the detail with origin
 * CONSULTA_ODONTOLOGICA and DENTISTA. The first test checks every dental field and its sort order.
 * The second expects empty lists, null DTO values and false primitive flags instead of missing
 * sections.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import br.gov.bradebex.esus.HistoricoAtendimentoPecForm;
import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaDTO;
import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaLesaoDTO;
import br.gov.bradebex.esus.HistoricoEvolucaoOdontologicaProcedimentoDTO;
import br.gov.bradebex.esus.HistoricoProcedimentoDTO;
import br.gov.bradebex.esus.enums.HistoricoTipoAtendimentoOrigemEnum;
import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;
import br.gov.bradebex.esus.model.res.enums.TipoFornecimentoDbEnum;
import br.gov.bradebex.esus.model.res.enums.VigilanciaEmSaudeBucalDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoProteseOdontoDto;

/**
 * The dental section of the detail of a dental attendance: attendance 1 has its dental record with evolutions,
 * soft tissues, odontogram and periograms; attendance 2 ('atend-2', same record) has none of them.
 */
class HistoricoModalPecFormOdontoTest extends HistoricoModalPecTestSupport {

	/**
	 * This is the third argument of row in both tests.
	 */
	private static final String DENTISTA = "223208";

	@BeforeEach
	void seed() {
		seedAtendimento();
		jdbc.execute("truncate tb_ciap, tb_tipo_vig_saude_bucal, tb_tipo_encam_odonto, tb_tipo_fornecim_odonto, tb_tipo_parte_bucal, tb_parte_bucal,"
				+ " tb_tecido_mole_lesao cascade");
		// Row 2 shares attendance 1 and lotação 1. Its only CIAP is D82, so the W78 count for it
		// is expected to be 0.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend, co_lotacao, co_tipo_atend_prof, nu_uuid, dt_inicio) values"
				+ " (2, 1, 1, 1, 'atend-2', '2026-03-12 09:00')");
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'W78', 'Gravidez'), (2, 'D82', 'Doença dos dentes')");
		// Attendance 1 has W78 once, so getGestanteOdontoByW78 is expected to be 1.
		jdbc.update("insert into tb_evolucao_avaliacao_ciap_cid (co_seq_evolucao_avaliacao_ciap_cid, co_atend_prof, co_ciap) values (1, 1, 2), (2, 1, 1), (3, 2, 2)");
		jdbc.update("insert into tb_tipo_vig_saude_bucal (co_tipo_vig_saude_bucal, tp_vig_saude_bucal, ds_tipo_vig_saude_bucal) values"
				+ " (1, 'DOR_DE_DENTE', 'Dor de dente'), (2, 'ABSCESSO_DENTO_ALVEOLAR', 'Abscesso dentoalveolar'), (3, 'NAO_IDENTIFICADO', 'Não identificado')");
		jdbc.update("insert into tb_evolucao_avaliacao (co_seq_evolucao_avaliacao, co_atend_prof, ds_avaliacao) values (1, 1, 'Cárie')");
		// Evaluation 1 links surveillance types 1 and 2, and type 3 is unused. The expected list
		// puts ABSCESSO_DENTO_ALVEOLAR before DOR_DE_DENTE, which is alphabetical order.
		jdbc.update("insert into rl_evolucao_avaliacao_vig (co_evolucao_avaliacao, co_tipo_vig_saude_bucal) values (1, 1), (1, 2)");
		// the dental record shares the attendance's id, which is what the odontogram and periogram lookups match
		jdbc.update("insert into tb_atend_prof_odonto (co_atend_prof) values (1), (2)");
		jdbc.update("insert into tb_tipo_encam_odonto (co_tipo_encam_odonto, tp_encam_odonto, ds_tipo_encam_odonto) values"
				+ " (1, 'TRATAMENTO_CONCLUIDO', 'Tratamento concluído'), (2, 'ENDODONTIA', 'Endodontia'), (3, 'OUTROS', 'Outros')");
		// Only record 1 gets referrals. The expected order is ENDODONTIA before
		// TRATAMENTO_CONCLUIDO.
		jdbc.update("insert into rl_atend_prof_odonto_encam (co_atend_prof_odonto, co_tipo_encam_odonto) values (1, 1), (1, 2)");
		jdbc.update("insert into tb_tipo_fornecim_odonto (co_tipo_fornecim_odonto, tp_fornecim_odonto, ds_tipo_fornecim_odonto) values"
				+ " (1, 'ESCOVA_DENTAL', 'Escova dental'), (2, 'CREME_DENTAL', 'Creme dental')");
		jdbc.update("insert into rl_atend_prof_odonto_fornecim (co_atend_prof_odonto, co_tipo_fornecim_odonto) values (1, 1), (1, 2)");
		// The flags are inferior 1, superior 0, appliance null and retainer 1. The DTO keeps the
		// null, while the form's boolean getters are expected to give false for it.
		jdbc.update("insert into tb_odontograma (co_seq_odontograma, co_atend_prof_odonto, st_protese_total_inferior, st_protese_total_superior,"
				+ " st_aparelho, st_contencao) values (1, 1, 1, 0, null, 1)");
		// A complete periogram row with no other data is enough for getRpc to be true.
		jdbc.update("insert into tb_periograma_completo (co_seq_periograma_completo, co_atend_prof_odonto) values (1, 1)");
		// Only sextants 1 and 6 and the observation are set. The test reads back S1, S6 and the
		// observation.
		jdbc.update("insert into tb_periograma_simplificado (co_seq_periograma_simplificado, co_atend_prof_odonto, ds_avaliacao_sextante_1,"
				+ " ds_avaliacao_sextante_6, ds_observacao) values (1, 1, '2', 'X', 'sangramento')");
		jdbc.update("insert into tb_tipo_parte_bucal (co_tipo_parte_bucal, tp_parte_bucal) values (1, 'DENTE'), (2, 'ARCADA')");
		// Evolution 1 'Boca' gets procedures 1 and 2, and evolution 2 'Ápice 11' gets procedure 3.
		// Evolution 3 'Arcada superior' gets none, so its procedure list is expected null.
		jdbc.update("insert into tb_evolucao_odonto (co_seq_evolucao_odonto, co_atend_prof_odonto, co_tipo_parte_bucal, ds_parte_bucal, ds_observacao)"
				+ " values (1, 1, 1, 'Boca', 'restaurado'), (2, 1, 1, 'Ápice 11', null), (3, 1, 2, 'Arcada superior', null)");
		jdbc.update("insert into tb_proced (co_seq_proced, co_proced, no_proced, co_grupo, st_proced_dab) values"
				+ " (1, '0307010031', 'Restauração', '03', 1), (2, '0101020031', 'Aplicação de flúor', '01', 1), (3, '0414020138', 'Exodontia', '04', 1)");
		jdbc.update("insert into rl_evolucao_odonto_proced (co_evolucao_odonto, co_proced) values (1, 1), (1, 2), (2, 3)");
		jdbc.update("insert into tb_parte_bucal (co_parte_bucal, ds_parte_bucal) values (1, 'Língua'), (2, 'Lábio')");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'K13', 'Doenças dos lábios')");
		// Tissue 1 attaches to evolution 2. Tissue 2 has no evolution and is expected as a row of
		// its own named after oral part 2, with CID K13. Tissue 3 has neither an evolution nor an
		// oral part.
		jdbc.update("insert into tb_tecido_mole (co_seq_tecido_mole, co_atend_prof_odonto, co_evolucao_odonto, co_parte_bucal, co_cid10, ds_sintomatologia)"
				+ " values (1, 1, 2, 1, null, 'ardor'), (2, 1, null, 2, 1, 'ferida'), (3, 1, null, null, null, 'sem parte bucal')");
		jdbc.update("insert into tb_tecido_mole_lesao (co_tecido_mole_lesao, ds_caracteristica_lesao) values (1, 'Úlcera'), (2, 'Placa'), (3, 'Nódulo')");
		// Tissue 2 gets two lesions, which are expected sorted as Nódulo, Placa.
		jdbc.update("insert into rl_tecido_mole_lesao (co_seq_rl_tecido_mole_lesao, co_tecido_mole, co_tecido_mole_lesao) values (1, 1, 1), (2, 2, 2), (3, 2, 3)");
	}

	@Test
	void dentalSectionOfTheAttendance() {
		HistoricoAtendimentoPecForm form = detail(row("atend-1", HistoricoTipoAtendimentoOrigemEnum.CONSULTA_ODONTOLOGICA, DENTISTA));

		assertEquals(1, form.getGestanteOdontoByW78());
		List<VigilanciaEmSaudeBucalDbEnum> vigilancia = List.of(VigilanciaEmSaudeBucalDbEnum.ABSCESSO_DENTO_ALVEOLAR, VigilanciaEmSaudeBucalDbEnum.DOR_DE_DENTE);
		assertEquals(vigilancia, form.getVigilanciaSaudeBucalList());
		assertEquals(vigilancia, form.getVigilanciaEmSaudeBucalEnums());
		assertEquals(List.of(TipoEncaminhamentoOdontoDbEnum.ENDODONTIA, TipoEncaminhamentoOdontoDbEnum.TRATAMENTO_CONCLUIDO), form.getCondutaDto().getCondutaList());
		assertEquals(List.of(TipoFornecimentoDbEnum.CREME_DENTAL, TipoFornecimentoDbEnum.ESCOVA_DENTAL), form.getFornecimentoMarcados());
		// Two getters expose the same supply list and are expected to agree.
		assertEquals(form.getFornecimentoMarcados(), form.getFornecimentoList());

		HistoricoProteseOdontoDto protese = form.getProteseOdonto();
		assertEquals(Arrays.asList(false, true, null, true),
				Arrays.asList(protese.getProteseTotalSuperior(), protese.getProteseTotalInferior(), protese.getAparelho(), protese.getContencao()));
		assertEquals(List.of(false, true, false, true),
				List.of(form.isProteseTotalSuperior(), form.isProteseTotalInferior(), form.isPossuiAparelho(), form.isPossuiContencao()));

		// Each attendance is expected to yield exactly one dental DTO, which holds all evolutions.
		assertEquals(1, form.getEvolucoesOdontologicas().size());
		HistoricoEvolucaoOdontologicaDTO odonto = form.getEvolucoesOdontologicas().get(0);
		assertTrue(odonto.getRpc());
		assertEquals(List.of("2", "X", "sangramento"), List.of(odonto.getRps().getS1(), odonto.getRps().getS6(), odonto.getRps().getObservacao()));

		// sorted without accents; the soft tissue without evolution is a row of its own, the one without oral part is dropped
		List<HistoricoEvolucaoOdontologicaProcedimentoDTO> evolucoes = odonto.getEvolucoes();
		// Ignoring accents, 'Ápice' compares as 'Apice', so it sorts before 'Arcada' ('p' before
		// 'r').
		assertEquals(List.of("Ápice 11", "Arcada superior", "Boca", "Lábio"), map(evolucoes, HistoricoEvolucaoOdontologicaProcedimentoDTO::getDescricao));
		// Rows without procedures or lesions are expected to hold null, not an empty list.
		assertEquals(Arrays.asList(List.of("Exodontia"), null, List.of("Aplicação de flúor", "Restauração"), null),
				map(evolucoes, e -> e.getProcedimentos() == null ? null : map(e.getProcedimentos(), HistoricoProcedimentoDTO::getNome)));
		assertEquals(Arrays.asList(List.of("Úlcera"), null, null, List.of("Nódulo", "Placa")),
				map(evolucoes, e -> e.getLesoes() == null ? null : map(e.getLesoes(), HistoricoEvolucaoOdontologicaLesaoDTO::getCaracteristicaLesao)));
		// Row 0 takes 'Língua' from tissue 1, which is linked to evolution 2. Row 3 takes 'Lábio'
		// from tissue 2.
		assertEquals(Arrays.asList("Língua", null, null, "Lábio"), map(evolucoes, HistoricoEvolucaoOdontologicaProcedimentoDTO::getParteBucalTecidoMole));
		assertEquals(List.of("K13", "ferida"), List.of(evolucoes.get(3).getCid10Codigo(), evolucoes.get(3).getDescricaoSintomatologia()));
	}

	@Test
	void dentalAttendanceWithoutDentalRecords() {
		HistoricoAtendimentoPecForm form = detail(row("atend-2", HistoricoTipoAtendimentoOrigemEnum.CONSULTA_ODONTOLOGICA, DENTISTA));

		assertEquals(0, form.getGestanteOdontoByW78());
		assertTrue(form.getVigilanciaSaudeBucalList().isEmpty());
		assertTrue(form.getCondutaDto().getCondutaList().isEmpty());
		assertTrue(form.getFornecimentoMarcados().isEmpty());
		HistoricoProteseOdontoDto protese = form.getProteseOdonto();
		assertNull(protese.getProteseTotalInferior());
		assertNull(protese.getContencao());
		// The primitive getter turns the null DTO flag into false.
		assertFalse(form.isProteseTotalInferior());
		// Even with no dental data, one dental DTO is still expected, with no periograms and no
		// evolutions.
		HistoricoEvolucaoOdontologicaDTO odonto = form.getEvolucoesOdontologicas().get(0);
		assertFalse(odonto.getRpc());
		assertNull(odonto.getRps());
		assertTrue(odonto.getEvolucoes().isEmpty());
	}

	/**
	 * This maps a list through f into a new list, so the expected values can be compared in order.
	 */
	private static <T, R> List<R> map(List<T> list, Function<T, R> f) {
		return list.stream().map(f).toList();
	}
}
