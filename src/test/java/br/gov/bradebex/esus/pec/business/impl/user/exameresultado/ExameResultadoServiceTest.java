/*
 * Seeds one requested exam for each specific result kind and checks that
 * loadExameResultadoEspecifico returns the matching form class, with the stored value and the
 * requested exam id. Numeric kinds each read their own tb_exame_* table. The puericultura kinds go
 * through a Zika complementary-record type row that holds the enum name. Prova do laço reads a
 * qualitative result that points at an option row. Further tests cover two exams of the same kind,
 * a result row whose fields are all empty, an exam with no result row, and a null id.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado;

import static br.gov.bradebex.esus.model.res.enums.FichaComplementarZikaMicrocefaliaResultadoExameDbEnum.*;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProcedimentoExameDetalheEspecificoDbEnum.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import br.gov.bradebex.esus.model.res.enums.ResultadoExameEstruturadoQualitativoDbEnum;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.*;
import br.ufsc.bridge.pec.backend.app.Application;

@SpringBootTest(classes = Application.class)
class ExameResultadoServiceTest {

	@Autowired
	private ExameResultadoService service;

	@Autowired
	private JdbcTemplate jdbc;

	/** One requested exam of each kind: its id, the form it reads into, the id of its result row, the value that form holds. */
	private record Caso(ProcedimentoExameDetalheEspecificoDbEnum tipo, long exame, Class<?> form, long idForm, Object valor,
			Function<ResultadoExameEspecificoForm, Object> leitura) {
	}

	/**
	 * Exam ids 1 to 16 follow list order. The first seven are numeric results, the eighth is
	 * prenatal, positions 8 to 14 are the puericultura kinds seeded in the loop below, and the
	 * last is the qualitative result. For the first eight, idForm equals the exam id and is not
	 * used by the seed.
	 */
	private static final List<Caso> CASOS = List.of(
			new Caso(CLEARANCE_DE_CREATINA, 1, ClearanceDeCreatinaResultadoExameForm.class, 1, 88.125, f -> ((ClearanceDeCreatinaResultadoExameForm) f).getClearenceCreatina()),
			new Caso(COLESTEROL_HDL, 2, ColesterolHDLResultadoExameForm.class, 2, 45.0, f -> ((ColesterolHDLResultadoExameForm) f).getColesterol()),
			new Caso(COLESTEROL_LDL, 3, ColesterolLDLResultadoExameForm.class, 3, 130.5, f -> ((ColesterolLDLResultadoExameForm) f).getColesterol()),
			new Caso(COLESTEROL_TOTAL, 4, ColesterolTotalResultadoExameForm.class, 4, 210.0, f -> ((ColesterolTotalResultadoExameForm) f).getColesterol()),
			new Caso(DOSAGEM_DE_CREATINA, 5, CreatinaSericaResultadoExameForm.class, 5, 1.2, f -> ((CreatinaSericaResultadoExameForm) f).getCreatinaSerica()),
			new Caso(HEMOGLOBINA_GLICADA, 6, HemoglobinaGlicadaResultadoExameForm.class, 6, 6.5, f -> ((HemoglobinaGlicadaResultadoExameForm) f).getHemoglobinaGlicada()),
			new Caso(TRIGLICERIDIOS, 7, TrigliceridiosResultadoExameForm.class, 7, 150.0, f -> ((TrigliceridiosResultadoExameForm) f).getTrigliceridios()),
			new Caso(PRENATAL, 8, PreNatalResultadoExameForm.class, 8, 12, f -> ((PreNatalResultadoExameForm) f).getIdadeSemanasGestacionalEco()),
			new Caso(EXAMES_IMAGEM_RMN, 9, ExamesImagemRNMResultadoExameForm.class, 109, RESSONANCIA_NORMAL, f -> ((ExamesImagemRNMResultadoExameForm) f).getTipoExamesImagem()),
			new Caso(EXAMES_IMAGEM_TC, 10, ExamesImagemTCResultadoExameForm.class, 110, TOMOGRAFIA_ALTERADA, f -> ((ExamesImagemTCResultadoExameForm) f).getTipoExamesImagem()),
			new Caso(EXAMES_IMAGEM_US, 11, ExamesImagemUSResultadoExameForm.class, 111, ULTRASSONOGRAFIA_NORMAL, f -> ((ExamesImagemUSResultadoExameForm) f).getTipoExamesImagem()),
			new Caso(FUNDOSCOPIA, 12, FundoscopiaResultadoExameForm.class, 112, FUNDOSCOPIA_ALTERADA, f -> ((FundoscopiaResultadoExameForm) f).getTipoFundoscopia()),
			new Caso(PEATEAB, 13, PeateABResultadoExameForm.class, 113, PEATE_NORMAL, f -> ((PeateABResultadoExameForm) f).getTipoPeate()),
			new Caso(PEATEST, 14, PeateSTResultadoExameForm.class, 114, PEATE_ALTERADO, f -> ((PeateSTResultadoExameForm) f).getTipoPeate()),
			new Caso(TESTE_OLHINHO, 15, TesteOlhinhoResultadoExameForm.class, 115, TESTE_OLHINHO_NORMAL, f -> ((TesteOlhinhoResultadoExameForm) f).getTipoTesteOlhinho()),
			new Caso(PROVA_DO_LACO, 16, ProvaDoLacoResultadoExameForm.class, 116, ResultadoExameEstruturadoQualitativoDbEnum.POSITIVO, f -> ((ProvaDoLacoResultadoExameForm) f).getTipoProvaDoLaco()));

	/**
	 * Row i fills tb_exame_<name> with result id 200 + i for requested exam i + 1, so the order
	 * must match the first seven CASOS. For example, i = 6 gives triglicerideos, id 206, exam 7.
	 * Values go in through Double.valueOf, so "45" is stored as 45.0, which is the value CASOS
	 * expects.
	 */
	private static final String[][] VALORES = { { "clearance_creatina", "88.125" }, { "colesterol_hdl", "45" },
			{ "colesterol_ldl", "130.5" }, { "colesterol_total", "210" }, { "creatina_serica", "1.2" }, { "hemoglobina_glicada", "6.5" },
			{ "triglicerideos", "150" } };

	@BeforeEach
	void seed() {
		jdbc.execute("truncate tb_exame_requisitado, tb_ficha_compl_zika_tipo_exame, tb_opcoes_res_exame_qualitativo cascade");
		// Twenty requested exams exist, but only 1 to 17 and 20 receive results. That leaves 18
		// and 19 without any result row, and 19 is used for the null case.
		for (long exame = 1; exame <= 20; exame++) {
			jdbc.update("insert into tb_exame_requisitado (co_seq_exame_requisitado) values (?)", exame);
		}
		for (int i = 0; i < VALORES.length; i++) {
			String tabela = VALORES[i][0];
			// The table, id and value column names are all built from the same VALORES name.
			jdbc.update("insert into tb_exame_" + tabela + " (co_seq_exame_" + tabela + ", co_exame_requisitado, vl_" + tabela + ") values (?, ?, ?)", 200 + i, i + 1, Double.valueOf(VALORES[i][1]));
		}
		// Row 220 has only its exam id and no values, giving exam 20 an empty prenatal result.
		jdbc.update("insert into tb_exame_prenatal (co_seq_exame_prenatal, co_exame_requisitado, dt_dpp_eco, nu_idade_gestacional_eco_dias,"
				+ " nu_idade_gestacional_eco_semanas) values (208, 8, date '2027-03-01', 4, 12), (220, 20, null, null, null)");
		// subList(8, 15) takes indices 8 to 14, the seven puericultura kinds for exams 9 to 15.
		// The type row is keyed by the exam id and stores the enum name, and the puericultura row
		// uses idForm as its own id.
		for (Caso caso : CASOS.subList(8, 15)) {
			jdbc.update("insert into tb_ficha_compl_zika_tipo_exame (co_ficha_compl_zika_tipo_exame, tp_resultado_exame) values (?, ?)", caso.exame(), ((Enum<?>) caso.valor()).name());
			jdbc.update("insert into tb_exame_puericultura (co_seq_exame_puericultura, co_exame_requisitado, co_ficha_compl_zika_tipo_exame) values (?, ?, ?)", caso.idForm(), caso.exame(), caso.exame());
		}
		// Exam 17 gets a second PEATE result with a different value, so the query must tell it
		// apart from exam 13 by the requested exam id.
		jdbc.update("insert into tb_ficha_compl_zika_tipo_exame (co_ficha_compl_zika_tipo_exame, tp_resultado_exame) values (17, 'PEATE_ALTERADO')");
		jdbc.update("insert into tb_exame_puericultura (co_seq_exame_puericultura, co_exame_requisitado, co_ficha_compl_zika_tipo_exame) values (117, 17, 17)");
		// Option 1 carries POSITIVO, and result 116 links it to exam 16, the prova do laço case.
		jdbc.update("insert into tb_opcoes_res_exame_qualitativo (co_opcoes_res_exame_qualitativo, tp_resultado_exame_estruturado) values (1, 'POSITIVO')");
		jdbc.update("insert into tb_resultado_exame_qualitativo (co_seq_resultado_exame_qualitativo, co_exame_requisitado,"
				+ " co_opcoes_res_exame_qualitativo) values (116, 16, 1)");
	}

	@Test
	void everyKindIsReadIntoItsOwnForm() {
		for (Caso caso : CASOS) {
			// Each assertion message carries the kind's name, so a failure shows which of the
			// sixteen cases broke.
			ResultadoExameEspecificoForm form = service.loadExameResultadoEspecifico(caso.exame(), caso.tipo());
			assertEquals(caso.form(), form.getClass(), caso.tipo().name());
			assertEquals(caso.valor(), caso.leitura().apply(form), caso.tipo().name());
			// every kind names the requested exam, not its result row
			assertEquals(caso.exame(), form.getResultadoExameId(), caso.tipo().name());
		}
		// Prenatal has more fields than its case's reader covers; the days and the date seeded for
		// exam 8 are checked here.
		PreNatalResultadoExameForm preNatal = (PreNatalResultadoExameForm) service.loadExameResultadoEspecifico(8L, PRENATAL);
		assertEquals(4, preNatal.getIdadeDiasGestacionalEco());
		assertEquals("2027-03-01", preNatal.getDppEco().toString());
	}

	@Test
	void resultsOfTwoRequestedExamsOfOneKindAreKeptApart() {
		// Exam 13 is normal and exam 17 is altered, so returning any row of the kind would fail
		// one of the two checks.
		assertEquals(PEATE_NORMAL, ((PeateABResultadoExameForm) service.loadExameResultadoEspecifico(13L, PEATEAB)).getTipoPeate());
		PeateABResultadoExameForm outro = (PeateABResultadoExameForm) service.loadExameResultadoEspecifico(17L, PEATEAB);
		assertEquals(17L, outro.getResultadoExameId());
		assertEquals(PEATE_ALTERADO, outro.getTipoPeate());
	}

	@Test
	void anEmptyResultOrNoResultRow() {
		// A row that exists but is empty still yields a form, carrying the exam id and null
		// fields; an exam with no row, like 19, yields null instead.
		PreNatalResultadoExameForm vazio = (PreNatalResultadoExameForm) service.loadExameResultadoEspecifico(20L, PRENATAL);
		assertEquals(20L, vazio.getResultadoExameId());
		assertNull(vazio.getDppEco());
		assertNull(vazio.getIdadeSemanasGestacionalEco());
		assertNull(service.loadExameResultadoEspecifico(19L, HEMOGLOBINA_GLICADA));
		assertNull(service.loadExameResultadoEspecifico(19L, PROVA_DO_LACO));
	}

	@Test
	void idIsRequired() {
		// A null id is rejected with this exact message before any lookup by kind.
		RuntimeException semId = assertThrows(RuntimeException.class, () -> service.loadExameResultadoEspecifico(null, PRENATAL));
		assertEquals("Id do resultado não pode ser nulo", semId.getMessage());
	}
}
