/*
 * Checks the vaccination service against a seeded database: the printed card, the three latest
 * applied doses, the late-vaccine flag and the next scheduled dose. Each call names a record and
 * an attendance date. The results show doses gathered from every record of the record's group and
 * from data warehouse facts found by the documents of unified citizens. They also show calendar
 * rows chosen by age in days, sex and target group. The seed empties the local tables but only
 * adds to some dimension tables.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.LocalDate;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import br.gov.bradebex.esus.transport.model.res.enums.TipoDadoTranspEnum;
import br.gov.bradebex.esus.user.acompanhamento.filter.VacinacaoImpressaoFilter;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.app.config.security.UserPrincipal;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaDto;
import br.ufsc.bridge.pec.backend.integration.model.VacinacaoUltimaVacinaFilter;
import br.ufsc.bridge.pec.model.enums.GrupoAlvoVacinacaoDbEnum;
import br.ufsc.bridge.pec.model.enums.Sexo;
import br.ufsc.bridge.pec.model.enums.SituacaoProblemaEnum;
import br.ufsc.bridge.pec.model.enums.TipoRegistroVacinacaoDbEnum;

@SpringBootTest(classes = Application.class)
class VacinacaoServiceImplTest {

	private static final long APLICACAO = TipoRegistroVacinacaoDbEnum.APLICACAO.getId();
	private static final long APRAZAMENTO = TipoRegistroVacinacaoDbEnum.APRAZAMENTO.getId();

	@Autowired
	private VacinacaoServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Maria (citizen 1, born 2024-01-10, record 10) is the master of citizen 2 (record 11 in her group). Here: BCG
	 * on record 10 (01-11), Penta D1 on record 11 (03-15) and Penta D2 scheduled for 05-15. In the data warehouse,
	 * under citizen 2's CNS: Hepatite B D1 (02-01) and Rotavírus (03-20, not in the calendar). The children's
	 * calendar: BCG [0, 30), Hepatite B D1 [0, 30), Penta D1 [60, 90), Penta D2 [120, 150) days. Joana (citizen 3,
	 * born 1995, record 30) has an active pre-natal problem; dTpa is due for pregnant women of 10 to 19 years.
	 */
	@BeforeEach
	void seed() {
		// Cascade also clears rows in tables that reference these, so each test starts from this
		// seed alone; the professional, CBO, unit and CID dimensions are left out and handled
		// below.
		jdbc.execute("truncate tb_cidadao, tb_cidadao_grupo, tb_prontuario, tb_problema, tb_problema_evolucao, tb_ciap, tb_uf,"
				+ " tb_conselho_classe, tb_prof, tb_cbo, tb_unidade_saude, tb_ator_papel, tb_lotacao, tb_atend_prof, tb_imunobiologico,"
				+ " tb_dose_imunobiologico, tb_faixa_etaria_vacinacao, tb_calendario_vacinal, rl_calendario_vacnl_grupo_alvo,"
				+ " tb_vacinacao, tb_registro_vacinacao, tb_imunobiologico_lote, tb_imunobiologico_fabricante, tb_fat_vacinacao,"
				+ " tb_fat_vacinacao_vacina, tb_dim_tempo, tb_dim_tipo_ficha, tb_dim_tipo_origem_dado_transp, tb_dim_imunobiologico, tb_dim_dose_imunobiologico,"
				+ " tb_dim_estrategia_vacinacao cascade");
		jdbc.update("insert into tb_uf (co_uf, sg_uf) values (1, 'SC')");
		jdbc.update("insert into tb_conselho_classe (co_conselho_classe, sg_conselho_classe) values (1, 'CRM')");
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, co_conselho_classe, nu_conselho_classe,"
				+ " co_uf_emissora_conselho_classe) values (20, 'Ana Souza', 1, '1234', 1)");
		jdbc.update("insert into tb_cbo (co_cbo, co_cbo_2002, no_cbo) values (1, '225142', 'Médico')");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, nu_cnes, no_unidade_saude) values (1, '1111111', 'UBS Centro')");
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel, st_ativo) values (100, 20, 'LOTACAO', 1)");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude, co_equipe) values (100, 20, 1, 1, null)");

		jdbc.update("insert into tb_cidadao (co_seq_cidadao, no_cidadao, nu_cpf, nu_cns, dt_nascimento, no_sexo) values (1, 'Maria Silva', '12345678901', '700000000000001', '2024-01-10', 'FEMININO'),"
				+ " (2, 'Maria S.', null, '700000000000002', '2024-01-10', 'FEMININO'),"
				+ " (3, 'Joana Lima', null, '700000000000003', '1995-05-01', 'FEMININO')");
		// Citizen 2 is unified under citizen 1, so citizen 2's CNS, the only one with warehouse
		// facts, counts when record 10 is asked about.
		jdbc.update("insert into tb_cidadao_grupo (co_cidadao, co_cidadao_master) values (2, 1)");
		// Record 11 names record 10 as its group, which is how the Penta doses on record 11 show
		// up for record 10.
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_cidadao, co_prontuario_grupo) values (10, 1, 10), (11, 2, 10), (30, 3, 30)");
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap) values (1, 'W78')");
		// The problem's last evolution is made active; the pregnancy test later changes this one
		// row to another situation.
		jdbc.update("insert into tb_problema_evolucao (co_seq_problema_evolucao, co_situacao_problema) values (1, ?)", SituacaoProblemaEnum.ATIVO.getId());
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario, co_ciap, co_ultimo_problema_evolucao) values (1, 30, 1, 1)");

		jdbc.update("insert into tb_imunobiologico (co_imunobiologico, no_imunobiologico, sg_imunobiologico) values (1, 'BCG', 'BCG'), (2, 'Hepatite B', 'HB'), (3, 'Pentavalente', 'PENTA'),"
				+ " (4, 'dTpa', 'DTPA')");
		jdbc.update("insert into tb_dose_imunobiologico (co_dose_imunobiologico, no_dose_imunobiologico, no_apresentacao_dose, nu_ordem) values (1, 'Dose única', 'DU', 1), (2, '1ª dose', 'D1', 1), (3, '2ª dose', 'D2', 2)");
		// Ranges count days of age; row 4, 3600 to 7000 days (about 9.9 to 19.2 years), is used
		// only by the dTpa row.
		jdbc.update("insert into tb_faixa_etaria_vacinacao (co_faixa_etaria_vacinacao, nu_dias_inicio, nu_dias_fim) values (1, 0, 30), (2, 60, 90), (3, 120, 150), (4, 3600, 7000)");
		jdbc.update("insert into tb_calendario_vacinal (co_calendario_vacinal, co_imunobiologico, co_dose_imunobiologico, nu_ordem_imunobiologico) values (1, 1, 1, 1), (2, 2, 2, 2), (3, 3, 2, 3), (4, 3, 3, 3), (5, 4, 1, 4)");
		long criancas = GrupoAlvoVacinacaoDbEnum.CRIANCAS.getId();
		// The ten parameters fill the placeholders pair by pair: rows 1 to 4 get the children's
		// group and both sexes, row 5 the pregnant group and female sex.
		jdbc.update("insert into rl_calendario_vacnl_grupo_alvo (co_calendario_vacinal, co_faixa_etaria_vacinacao, co_grupo_alvo_vacinacao, co_sexo) values (1, 1, ?, ?), (2, 1, ?, ?), (3, 2, ?, ?), (4, 3, ?, ?), (5, 4, ?, ?)",
				criancas, Sexo.AMBOS.getId(), criancas, Sexo.AMBOS.getId(), criancas, Sexo.AMBOS.getId(), criancas, Sexo.AMBOS.getId(),
				GrupoAlvoVacinacaoDbEnum.GESTANTE.getId(), Sexo.FEMININO.getId());

		jdbc.update("insert into tb_imunobiologico_fabricante (co_seq_imunobiologico_fabrcnt, no_fabricante) values (1, 'Fiocruz')");
		jdbc.update("insert into tb_imunobiologico_lote (co_seq_imunobiologico_lote, co_imunobiologico_fabricante, ds_lote) values (1, 1, 'L123')");
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_lotacao, dt_fim) values (500, 100, '2024-01-11 10:00'), (501, 100, '2024-03-15 10:00')");
		jdbc.update("insert into tb_vacinacao (co_seq_vacinacao, co_prontuario, co_atend_prof) values (600, 10, 500), (601, 11, 501)");
		// Row 700 applies BCG with lot 1, whose description and manufacturer the card prints
		// together. Row 701 applies Penta D1 without a lot. Row 702 only schedules Penta D2 and
		// has no application date, so it is absent from the applied doses.
		jdbc.update("insert into tb_registro_vacinacao (co_seq_registro_vacinacao, co_vacinacao, co_tipo_registro_vacinacao, co_imunobiologico,"
				+ " co_dose_imunobiologico, co_estrategia_vacinacao, co_imunobiologico_lote, dt_aplicacao, dt_aprazamento) values"
				+ " (700, 600, ?, 1, 1, 1, 1, '2024-01-11 10:00', null), (701, 601, ?, 3, 2, 1, null, '2024-03-15 10:00', null),"
				+ " (702, 601, ?, 3, 3, null, null, null, '2024-05-15')", APLICACAO, APLICACAO, APRAZAMENTO);

		// Time keys 1 and 2 date the two warehouse doses; key 3, one day after the Penta D2
		// schedule, is used only by the last scheduling test.
		jdbc.update("insert into tb_dim_tempo (co_seq_dim_tempo, dt_registro) values (1, '2024-02-01'), (2, '2024-03-20'), (3, '2024-05-16')");
		// Key 1 of a dimension is "not informed"; the schema writes it, other tests may have emptied it.
		jdbc.update("insert into tb_dim_profissional (co_seq_dim_profissional, no_profissional) values (1, 'Não informado'),"
				+ " (91, 'Carlos Dias') on conflict do nothing");
		// These four dimension tables are not in the truncate list, so on conflict keeps the
		// inserts from failing when a row is already present.
		jdbc.update("insert into tb_dim_cbo (co_seq_dim_cbo, no_cbo) values (1, 'Não informado'), (91, 'Enfermeiro') on conflict do nothing");
		jdbc.update("insert into tb_dim_unidade_saude (co_seq_dim_unidade_saude, no_unidade_saude) values (1, 'Não informado'),"
				+ " (91, 'UBS Norte') on conflict do nothing");
		jdbc.update("insert into tb_dim_cid (co_seq_dim_cid, no_cid) values (1, 'Não informado') on conflict do nothing");
		jdbc.update("insert into tb_dim_tipo_ficha (co_seq_dim_tipo_ficha, nu_identificador) values (1, ?)", TipoDadoTranspEnum.CDS_FICHA_VACINACAO.getId().toString());
		jdbc.update("insert into tb_dim_tipo_origem_dado_transp (co_seq_dim_tp_orgm_dado_transp, nu_identificador) values (1, '99')");
		// Hepatite B and Pentavalente carry identifiers equal to their local ids 2 and 3, so
		// warehouse doses line up with the calendar. Rotavírus, identifier 9, has neither a local
		// row nor a calendar entry.
		jdbc.update("insert into tb_dim_imunobiologico (co_seq_dim_imunobiologico, nu_identificador, no_imunobiologico, sg_imunobiologico) values (1, '2', 'Hepatite B', 'HB'), (2, '9', 'Rotavírus', 'VORH'),"
				+ " (3, '3', 'Pentavalente', 'PENTA')");
		jdbc.update("insert into tb_dim_dose_imunobiologico (co_seq_dim_dose_imunobiologico, nu_identificador, no_dose_imunobiologico, no_apresentacao_dose, nu_ordem)"
				+ " values (21, '1', 'Dose única', 'DU', 1), (22, '2', '1ª dose', 'D1', 1), (23, '3', '2ª dose', 'D2', 2)");
		jdbc.update("insert into tb_dim_estrategia_vacinacao (co_seq_dim_estrategia_vacnacao, nu_identificador) values (1, '1')");
		// The single fact row holds citizen 2's CNS and the professional, CBO and unit keys 91.
		// Every warehouse dose hangs from it, so all of them are reached through that CNS.
		jdbc.update("insert into tb_fat_vacinacao (co_seq_fat_vacinacao, nu_cns, co_dim_tipo_origem_dado_transp, co_dim_profissional,"
				+ " co_dim_cbo, co_dim_unidade_saude) values (1, '700000000000002', 1, 91, 91, 91)");
		fatoDw(1, 1, 22, 1);
		fatoDw(2, 2, 22, 2);
	}

	/**
	 * Adds one dose to fact 1. The same time key fills both the record date and the application
	 * date, and strategy, form type, prescriber CBO and CID use key 1. The lot is always DW9,
	 * which the card prints after the date.
	 */
	private void fatoDw(long id, long dimImuno, long dimDose, long dimTempo) {
		jdbc.update("insert into tb_fat_vacinacao_vacina (co_seq_fat_vacinacao_vacina, co_fat_vacinacao, co_dim_tipo_ficha, co_dim_imunobiologico,"
				+ " co_dim_dose_imunobiologico, co_dim_estrategia_vacinacao, co_dim_tempo, co_dim_tempo_vacina_aplicada, co_dim_cbo_prescritor,"
				+ " co_dim_cid_motivo_indicacao, no_lote) values (?, 1, 1, ?, ?, 1, ?, ?, 1, 1, 'DW9')", id, dimImuno, dimDose, dimTempo, dimTempo);
	}

	private static VacinacaoUltimaVacinaFilter seletor(long prontuario, String dataAtendimento) {
		VacinacaoUltimaVacinaFilter seletor = new VacinacaoUltimaVacinaFilter();
		seletor.setIdProntuario(prontuario);
		seletor.setDataAtendimento(java.sql.Date.valueOf(dataAtendimento));
		return seletor;
	}

	/**
	 * Prints the card of citizen 1 on record 10 and returns its text, one line break after each
	 * page; the access id 100 equals the seeded lotação key.
	 */
	private String pdfText() throws Exception {
		VacinacaoImpressaoFilter filter = new VacinacaoImpressaoFilter();
		filter.setCidadaoId(1L);
		filter.setProntuarioId(10L);
		filter.setUserData(new UserPrincipal());
		filter.getUserData().setAcesso(new UserPrincipal.Acesso());
		filter.getUserData().getAcesso().setId(100L);
		byte[] pdf = service.loadImpressao(filter);
		assertEquals("%PDF", new String(pdf, 0, 4));
		PdfReader reader = new PdfReader(pdf);
		PdfTextExtractor extractor = new PdfTextExtractor(reader);
		StringBuilder text = new StringBuilder();
		for (int page = 1; page <= reader.getNumberOfPages(); page++) {
			text.append(extractor.getTextFromPage(page)).append('\n');
		}
		return text.toString();
	}

	@Test
	void impressaoShowsTheCitizenTheDocumentLabelAndTheDosesOfBothSources() throws Exception {
		String text = pdfText();
		assertTrue(text.contains("Maria Silva"), text);
		assertTrue(text.contains("CPF: 123.456.789-01"), text);
		assertTrue(text.contains("Ana Souza - Médico"), text);
		assertTrue(text.contains("BCG") && text.contains("L123 Fiocruz"), text);
		assertTrue(text.contains("Pentavalente") && text.contains("15/03/2024"), text);
		assertTrue(text.contains("Hepatite B") && text.contains("01/02/2024 - Lote: DW9"), text);
		// Hepatite B has a calendar row, so it sits in the calendar part; Rotavírus has none and
		// is expected after the heading of other vaccines.
		assertTrue(text.indexOf("Hepatite B") < text.indexOf("Outros imunobiológicos"), text);
		assertTrue(text.indexOf("Outros imunobiológicos") < text.indexOf("Rotavírus"), text);

		// The document label falls back from CPF to CNS to a not-informed text; each update
		// removes one level before printing again.
		jdbc.update("update tb_cidadao set nu_cpf = null where co_seq_cidadao = 1");
		assertTrue(pdfText().contains("CNS: 700000000000001"));
		jdbc.update("update tb_cidadao set nu_cns = null where co_seq_cidadao = 1");
		assertTrue(pdfText().contains("CPF / CNS: Não informado"));
	}

	@Test
	void ultimasTresAreTheNewestAcrossThisSystemAndTheDataWarehouse() {
		// The newest applied doses across records 10 and 11 and the warehouse are Rotavírus, Penta
		// D1 and Hepatite B. BCG, the fourth, is dropped, and the scheduled Penta D2 is not an
		// application.
		List<VacinacaoUltimaVacinaDto> ultimas = service.loadUltimasTresVacinasAplicadas(seletor(10, "2024-04-20"));
		assertEquals(List.of("Rotavírus 2024-03-20", "Pentavalente 2024-03-15", "Hepatite B 2024-02-01"),
				ultimas.stream().map(u -> u.getImunobiologicoNome() + " " + u.getDataAplicacao()).collect(Collectors.toList()));
		assertEquals("D1", ultimas.get(1).getDoseNomeApresentacao());

		// Record 30 has no doses and citizen 3's CNS has no facts, so the answer is null rather
		// than an empty list.
		assertNull(service.loadUltimasTresVacinasAplicadas(seletor(30, "2024-04-20")));

		// Without CPF and CNS the data warehouse is not asked: it would hand back every citizen's doses.
		jdbc.update("insert into tb_cidadao (co_seq_cidadao, no_cidadao) values (4, 'Sem Documento')");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_cidadao, co_prontuario_grupo) values (40, 4, 40)");
		assertNull(service.loadUltimasTresVacinasAplicadas(seletor(40, "2024-04-20")));
	}

	@Test
	void vacinaAtrasadaWhenADoseOfTheGroupIsPastItsAgeRange() {
		// BCG and Penta D1 here, Hepatite B D1 in the data warehouse under the unified citizen's CNS; Penta D2 is
		// still ahead.
		assertFalse(service.hasVacinaAtrasada(seletor(10, "2024-04-20")));

		jdbc.update("delete from tb_fat_vacinacao_vacina where co_dim_imunobiologico = 1");
		// The child is 101 days old on this date. With dimension key 1, the only Hepatite B dose,
		// deleted, Hepatite B D1's range of 0 to 30 days has ended without a dose, so a dose is
		// late. Before the delete, every ended range had a dose, and Penta D2 starts only at day
		// 120.
		assertTrue(service.hasVacinaAtrasada(seletor(10, "2024-04-20")));
	}

	@Test
	void aPregnantAdultGetsTheGestanteGroup() {
		// Citizen 3 is about 10,580 days old, past dTpa's 3600 to 7000 day range with no dose. The
		// active problem puts her in the pregnant group, so the dose is late.
		assertTrue(service.hasVacinaAtrasada(seletor(30, "2024-04-20")));

		// Any situation other than ATIVO ends the pregnancy. The false answer shows that the
		// children's rows, whose ranges she has also passed, do not apply to her.
		jdbc.update("update tb_problema_evolucao set co_situacao_problema = ?", SituacaoProblemaEnum.ATIVO.getId() + 1);
		assertFalse(service.hasVacinaAtrasada(seletor(30, "2024-04-20")));
	}

	@Test
	void ultimaVacinaAprazadaIsTheNextScheduleNotYetApplied() {
		// Penta D2 is scheduled after this attendance date and has no application anywhere, so it
		// is the answer.
		VacinacaoUltimaVacinaDto aprazada = service.loadUltimaVacinaAprazada(seletor(10, "2024-04-20"));
		assertEquals("Pentavalente D2 2024-05-15",
				aprazada.getImunobiologicoNome() + " " + aprazada.getDoseNomeApresentacao() + " " + aprazada.getDataAprazamento());
		// A day after the scheduled date, the schedule no longer counts.
		assertNull(service.loadUltimaVacinaAprazada(seletor(10, "2024-05-16")));
		assertNull(service.loadUltimaVacinaAprazada(seletor(30, "2024-04-20")));

		// Applied elsewhere after it was scheduled.
		fatoDw(3, 3, 23, 3);
		// Pentavalente with dose key 23 (D2) on time key 3 marks the scheduled dose as applied in
		// the warehouse. The schedule is cleared even though that application date lies after the
		// attendance date.
		assertNull(service.loadUltimaVacinaAprazada(seletor(10, "2024-04-20")));
	}
}
