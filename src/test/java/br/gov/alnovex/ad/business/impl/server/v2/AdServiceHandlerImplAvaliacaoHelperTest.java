/*
 * Runs the avaliação extraction helper inside a real Spring context and database, then reads the
 * written rows back with plain SQL. Each test reseeds fixed lotações, professionals and one
 * record. It then calls the helper through extract, which wraps the call in a transaction with a
 * fixed device session, and inspects the joined tb_atend, tb_atend_prof and tb_atend_prof_ad rows
 * returned by ads. The assertions pin where each column comes from: the lotação supplies unit and
 * council data, the session supplies device data, the caregiver DTO supplies caregiver data, and
 * the evaluation supplies date, clinical codes, questions and ineligibility reasons.
 */
package br.gov.alnovex.ad.business.impl.server.v2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.support.TransactionTemplate;

import br.gov.alnovex.ad.common.AdTransmissao2SessionDTO;
import br.gov.alnovex.ad.common.api.AtencaoDomiciliarCidadaoDto;
import br.gov.bradebex.ad.transport2.TAvaliacao;
import br.gov.bradebex.ad.transport2.TConclusaoElegivel;
import br.gov.bradebex.ad.transport2.TConclusaoInelegivel;
import br.gov.bradebex.ad.transport2.TDispositivo;
import br.gov.bradebex.ad.transport2.TModalidadeAd;
import br.gov.bradebex.ad.transport2.TOrigemAd;
import br.gov.bradebex.ad.transport2.TQuestao;
import br.gov.bradebex.ad.transport2.TSyncException;
import br.gov.bradebex.esus.model.res.Prontuario;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.model.enums.CuidadorDbEnum;

@SpringBootTest(classes = Application.class)
class AdServiceHandlerImplAvaliacaoHelperTest {

	/**
	 * Epoch milliseconds of a local-time timestamp. Assertions rebuild it with new
	 * Timestamp(DATA), so both sides use the same zone and compare equal.
	 */
	private static final long DATA = Timestamp.valueOf("2024-03-05 10:30:00").getTime();

	@Autowired
	private AdServiceHandlerImpl handler;

	@Autowired
	private TransactionTemplate transaction;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Lotação 100 of prof 20 (council 5, UF 1) and lotação 101 of prof 21 (no council) at unit 1; record 7.
	 */
	@BeforeEach
	void seed() {
		// With cascade, PostgreSQL also truncates every table that references these through a
		// foreign key, so rows built on them by earlier tests go too. Because the seed ids are
		// fixed, the wipe keeps the inserts below from clashing.
		jdbc.execute("truncate tb_atend, tb_prontuario, tb_lotacao, tb_ator_papel, tb_prof, tb_unidade_saude, tb_cbo, tb_cid10,"
				+ " tb_conselho_classe, tb_uf cascade");
		jdbc.update("insert into tb_uf (co_uf, sg_uf) values (1, 'SC')");
		jdbc.update("insert into tb_conselho_classe (co_conselho_classe) values (5)");
		// Professional 20 carries council 5 and UF 1, while professional 21 has neither; the
		// second test uses 21 to show the council columns coming out null.
		jdbc.update("insert into tb_prof (co_seq_prof, co_conselho_classe, co_uf_emissora_conselho_classe) values (20, 5, 1), (21, null, null)");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude) values (1)");
		jdbc.update("insert into tb_cbo (co_cbo) values (1)");
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel) values (100, 20, 'LOTACAO'), (101, 21, 'LOTACAO')");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude) values (100, 20, 1, 1), (101, 21, 1, 1)");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_prontuario_grupo) values (7, 7)");
		jdbc.update("insert into tb_cid10 (co_cid10) values (10), (11)");
	}

	private void extract(AtencaoDomiciliarCidadaoDto cidadao, TAvaliacao... avaliacoes) {
		AdTransmissao2SessionDTO session = new AdTransmissao2SessionDTO();
		session.setData(new TDispositivo().setDeviceManufacturer("Acme").setDeviceModel("X1").setSerialNumber("SN9"));
		// The reference to record 7 and the inserts share one transaction, which commits before
		// ads queries them. The checked TSyncException is rethrown unchecked because the lambda
		// cannot throw it.
		transaction.executeWithoutResult(status -> {
			try {
				AdServiceHandlerImplAvaliacaoHelper.extractAvaliacao(handler, session, Arrays.asList(avaliacoes),
						handler.getReference(Prontuario.class, 7L), cidadao);
			} catch (TSyncException e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/**
	 * Every evaluation shares the same date and council number, so the common column checks hold
	 * for each row.
	 */
	private static TAvaliacao avaliacao(long lotacao) {
		return new TAvaliacao().setIdLotacaoProfissional(lotacao).setData(DATA).setRegistroConselhoClasse("12345");
	}

	/**
	 * Name and CNS are always filled, so the tests can see whether they are stored independently
	 * of the flag and the relation.
	 */
	private static AtencaoDomiciliarCidadaoDto cuidador(boolean naoPossui, CuidadorDbEnum relacao) {
		AtencaoDomiciliarCidadaoDto dto = new AtencaoDomiciliarCidadaoDto();
		dto.setNaoPossuiCuidador(naoPossui);
		dto.setRelacaoCuidadorCidadao(relacao);
		dto.setNomeCuidador("Maria");
		dto.setCnsCuidador("700000000000001");
		return dto;
	}

	/**
	 * Rows are ordered by the home-care id, and the tests read that order as the order in which
	 * evaluations were passed to extract.
	 */
	private List<Map<String, Object>> ads() {
		return jdbc.queryForList("select ad.*, ap.*, a.* from tb_atend_prof_ad ad join tb_atend_prof ap on ap.co_seq_atend_prof = ad.co_atend_prof"
				+ " join tb_atend a on a.co_seq_atend = ap.co_atend order by ad.co_seq_atend_prof_ad");
	}

	@Test
	void eachEvaluationBecomesAnAttendanceWithItsHomeCareRecord() {
		TAvaliacao elegivel = avaliacao(100).setCid10Principal(10).setElegivel(true).setModalidade(TModalidadeAd.AD2)
				.setOrigem(TOrigemAd.ATENCAO_HOSPITALAR).setConclusaoElegivel(TConclusaoElegivel.ADMISSAO_PROPRIA_EMAD)
				.setQuestoes(List.of(new TQuestao().setDescricao("Acamado").setPresente(true).setOrdem(1).setNumero(3),
						new TQuestao().setDescricao("Oxigenoterapia").setPresente(false).setOrdem(2)));
		TAvaliacao inelegivel = avaliacao(100).setIdPec("pec-1").setElegivel(false)
				.setConclusaoInelegivel(List.of(TConclusaoInelegivel.AUSENCIA_CUIDADOR, TConclusaoInelegivel.OUTRO_MOTIVO));

		// The caregiver DTO says no caregiver exists while still naming FILHO as the relation; the
		// flag wins, and the NAO_POSSUI id is stored on both rows.
		extract(cuidador(true, CuidadorDbEnum.FILHO), elegivel, inelegivel);

		List<Map<String, Object>> ads = ads();
		assertEquals(2, ads.size());
		for (Map<String, Object> ad : ads) {
			assertEquals(7L, ad.get("co_prontuario"));
			assertEquals(1L, ad.get("co_unidade_saude"));
			assertEquals(new Timestamp(DATA), ad.get("dt_inicio"));
			assertEquals(new Timestamp(DATA), ad.get("dt_fim"));
			// Unit, lotação and council columns come from lotação 100 and its professional 20, not
			// from the evaluation, which only carries the council number.
			assertEquals(100L, ad.get("co_lotacao"));
			assertEquals(7L, ad.get("co_tipo_atend_prof"));
			assertEquals(5L, ad.get("co_conselho_classe"));
			assertEquals(1L, ad.get("co_uf_emissora_conselho_classe"));
			assertEquals("12345", ad.get("nu_conselho_classe"));
			assertEquals("SN9", ad.get("nu_serial_aplicativo"));
			assertEquals("X1", ad.get("ds_modelo_dispositivo"));
			assertEquals("Acme", ad.get("ds_fabricante_dispositivo"));
			assertEquals(CuidadorDbEnum.NAO_POSSUI.getId(), ad.get("co_cds_tipo_cuidador"));
			assertEquals("Maria", ad.get("no_cuidador"));
			assertEquals("700000000000001", ad.get("nu_cns_cuidador"));
			assertNull(ad.get("co_cid10_secundario_1"));
			assertNull(ad.get("co_cid10_secundario_2"));
		}

		Map<String, Object> first = ads.get(0);
		// This evaluation has no idPec and receives a 36-character UUID string, whereas the second
		// one, which has an idPec, leaves nu_uuid null.
		assertEquals(36, ((String) first.get("nu_uuid")).length());
		assertEquals(10L, first.get("co_cid10_principal"));
		assertEquals(1, first.get("st_elegivel"));
		// AD2 is stored as modality 2, ATENCAO_HOSPITALAR as origin 2, and ADMISSAO_PROPRIA_EMAD
		// as eligibility type 1.
		assertEquals(2L, first.get("co_ad_modalidade"));
		assertEquals(2L, first.get("co_ad_origem"));
		assertEquals(1L, first.get("co_tipo_elegivel"));
		// The present question with number 3 stores st_questao 1 and nu_situacao_presente 3. The
		// absent question without a number stores 0 and null, which the next query checks.
		assertEquals(List.of(Map.of("ds_questao", "Acamado", "st_questao", 1, "nu_ordem", 1, "nu_situacao_presente", 3)),
				jdbc.queryForList("select ds_questao, st_questao, nu_ordem, nu_situacao_presente from tb_atend_prof_ad_questao"
						+ " where co_atend_prof_ad = ? and nu_situacao_presente is not null", first.get("co_seq_atend_prof_ad")));
		assertEquals(List.of(0), jdbc.queryForList("select st_questao from tb_atend_prof_ad_questao where co_atend_prof_ad = ?"
				+ " and ds_questao = 'Oxigenoterapia' and nu_ordem = 2 and nu_situacao_presente is null", Integer.class, first.get("co_seq_atend_prof_ad")));
		assertEquals(List.of(), motivos(first));

		Map<String, Object> second = ads.get(1);
		assertNull(second.get("nu_uuid"));
		assertNull(second.get("co_cid10_principal"));
		assertEquals(0, second.get("st_elegivel"));
		// The ineligible evaluation sets no modality, yet modality 4 is stored; origin and
		// eligibility type stay null.
		assertEquals(4L, second.get("co_ad_modalidade"));
		assertNull(second.get("co_ad_origem"));
		assertNull(second.get("co_tipo_elegivel"));
		// AUSENCIA_CUIDADOR and OUTRO_MOTIVO become reason codes 1 and 5, one link row each. An
		// evaluation without questions writes no question rows.
		assertEquals(List.of(1L, 5L), motivos(second));
		assertEquals(0, jdbc.queryForObject("select count(*) from tb_atend_prof_ad_questao where co_atend_prof_ad = ?", Integer.class,
				second.get("co_seq_atend_prof_ad")));
	}

	/**
	 * Ordering by the reason code makes the comparison independent of insertion order.
	 */
	private List<Long> motivos(Map<String, Object> ad) {
		return jdbc.queryForList("select co_tipo_motivo_inelegibilidade from rl_atend_prof_ad_motivo_inelegib where co_atend_prof_ad = ?"
				+ " order by 1", Long.class, ad.get("co_seq_atend_prof_ad"));
	}

	@Test
	void caregiverRelationAndProfessionalWithoutCouncil() {
		// Three separate extracts, each in its own transaction, give three rows in call order.
		// They cover a related caregiver with secondary CID10 codes 10 and 11, a caregiver with no
		// relation, and no caregiver DTO at all.
		extract(cuidador(false, CuidadorDbEnum.FILHO), avaliacao(101).setCid10Secundario1(10).setCid10Secundario2(11));
		extract(cuidador(false, null), avaliacao(101));
		extract(null, avaliacao(101));

		List<Map<String, Object>> ads = ads();
		assertEquals(CuidadorDbEnum.FILHO.getId(), ads.get(0).get("co_cds_tipo_cuidador"));
		assertEquals(10L, ads.get(0).get("co_cid10_secundario_1"));
		assertEquals(11L, ads.get(0).get("co_cid10_secundario_2"));
		// Lotação 101 belongs to professional 21, who has no council, so both council columns come
		// out null.
		assertNull(ads.get(0).get("co_conselho_classe"));
		assertNull(ads.get(0).get("co_uf_emissora_conselho_classe"));
		assertEquals("Maria", ads.get(1).get("no_cuidador"));
		// A null relation stores no caregiver type but keeps the name, while a null caregiver DTO
		// stores neither.
		assertNull(ads.get(1).get("co_cds_tipo_cuidador"));
		assertNull(ads.get(2).get("no_cuidador"));
		assertNull(ads.get(2).get("co_cds_tipo_cuidador"));
	}
}
