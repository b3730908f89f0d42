/*
 * Generates the child follow-up print as a PDF from seeded rows and reads its text back with the
 * com.lowagie PdfReader and PdfTextExtractor. The gerar helper builds the selector and filter and
 * calls loadImpressaoPuericultura. The texto helper checks the PDF header and joins the text of
 * every page, and imprimir chains the two. Each test first changes the seeded rows, then asserts
 * on the header, the citizen and professional lines, breastfeeding, the problem list and the
 * measurement table.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import br.gov.bradebex.esus.atendimento.acompanhamento.AcompanhamentoPuericulturaEnum;
import br.gov.bradebex.esus.atendimento.puericultura.AcompanhamentoPuericulturaDto;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.AcompanhamentoPuericulturaSeletor;
import br.gov.bradebex.esus.user.acompanhamento.filter.PuericulturaImpressaoFilter;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.model.enums.Sexo;

@SpringBootTest(classes = Application.class)
class PuericulturaServiceImplTest {

	@Autowired
	private PuericulturaServiceImpl service;

	@Autowired
	private JdbcTemplate jdbc;

	/**
	 * Child 100 has records 1 and 2 in group 1, one attendance in each (by lotação 5): measurements of 55 cm and
	 * 61 cm, the antecedents with the birth measurements (47 cm) in attendance 1, breastfeeding in attendance 2,
	 * one active and one resolved problem.
	 */
	@BeforeEach
	void seed() {
		// The list covers every table the seed writes, and cascade clears whatever references
		// them, so the fixed keys below never collide with earlier runs.
		jdbc.execute("truncate tb_antecedente_historico, tb_atend_prof_puericultura, tb_medicao, tb_problema, tb_problema_evolucao,"
				+ " tb_ciap, tb_cid10, tb_atend_prof, tb_atend, tb_prontuario, tb_cidadao, tb_lotacao, tb_ator_papel, tb_prof, tb_cbo,"
				+ " tb_unidade_saude, tb_conselho_classe, tb_uf cascade");
		jdbc.update("insert into tb_uf (co_uf, sg_uf, no_uf) values (1, 'SC', 'Santa Catarina')");
		jdbc.update("insert into tb_conselho_classe (co_conselho_classe, sg_conselho_classe) values (1, 'CRM')");
		jdbc.update("insert into tb_cbo (co_cbo, no_cbo) values (1, 'Médico pediatra')");
		jdbc.update("insert into tb_unidade_saude (co_seq_unidade_saude, no_unidade_saude) values (1, 'UBS Centro')");
		jdbc.update("insert into tb_prof (co_seq_prof, no_civil_profissional, nu_conselho_classe, co_conselho_classe,"
				+ " co_uf_emissora_conselho_classe) values (1, 'Ana Pereira', '4321', 1, 1)");
		// Key 5 is used both as the actor-role key and as the lotação's key, and it matches the 5L
		// passed to the selector in gerar.
		jdbc.update("insert into tb_ator_papel (co_seq_ator_papel, co_prof, no_tipo_ator_papel) values (5, 1, 'LOTACAO')");
		jdbc.update("insert into tb_lotacao (co_ator_papel, co_prof, co_cbo, co_unidade_saude) values (5, 1, 1, 1)");
		jdbc.update("insert into tb_cidadao (co_seq_cidadao, no_cidadao, nu_cns, dt_nascimento, no_sexo)"
				+ " values (100, 'Lucas Souza', '700000000000001', '2025-01-02', 'MASCULINO')");
		jdbc.update("insert into tb_prontuario (co_seq_prontuario, co_cidadao, co_prontuario_grupo) values (1, 100, 1), (2, 100, 1)");
		jdbc.update("insert into tb_atend (co_seq_atend, co_prontuario) values (1, 1), (2, 2)");
		// Attendance 2, on record 2, is the later of the two. The print is expected to show its
		// date as the latest follow-up and its measurement first.
		jdbc.update("insert into tb_atend_prof (co_seq_atend_prof, co_atend, co_lotacao, dt_inicio) values (1, 1, 5, '2025-02-01 10:00'),"
				+ " (2, 2, 5, '2025-04-01 10:00')");
		jdbc.update("insert into tb_medicao (co_seq_medicao, co_atend_prof, dt_medicao, nu_medicao_altura) values"
				+ " (1, 1, '2025-02-01 10:00', 55), (2, 2, '2025-04-01 10:00', 61)");
		// Only attendance 1 carries birth data. birthMeasurementsAreLeftOutWhenNoneOrEmpty first
		// nulls this value and then deletes the row.
		jdbc.update("insert into tb_antecedente_historico (co_seq_antecedente_historico, co_atend_prof, nu_comprimento_nascer)"
				+ " values (1, 1, 47)");
		jdbc.update("insert into tb_atend_prof_puericultura (co_seq_atend_prof_puericultura, co_atend_prof, tp_aleitamento_materno)"
				+ " values (1, 2, 'EXCLUSIVO')");
		jdbc.update("insert into tb_ciap (co_seq_ciap, co_ciap, ds_ciap) values (1, 'A03', 'Febre'), (2, 'R05', 'Tosse')");
		jdbc.update("insert into tb_cid10 (co_cid10, nu_cid10, no_cid10) values (1, 'R50', 'Febre de origem desconhecida')");
		jdbc.update("insert into tb_problema_evolucao (co_seq_problema_evolucao, co_situacao_problema, dt_inicio_problema)"
				+ " values (1, 1, '2025-03-01'), (2, 3, '2025-02-01')");
		// Problem 1 (CIAP A03 with a CID10) points to evolution 1, and problem 2 (CIAP R05, no
		// CID10) points to evolution 2. printOfAChildFollowUp expects the first printed and the
		// second left out.
		jdbc.update("insert into tb_problema (co_seq_problema, co_prontuario, co_ciap, co_cid10, co_ultimo_problema_evolucao)"
				+ " values (1, 2, 1, 1, 1), (2, 1, 2, null, 2)");
	}

	@Test
	void printOfAChildFollowUp() throws Exception {
		byte[] pdf = gerar(Map.of(AcompanhamentoPuericulturaEnum.ALTURA, List.of(grafico())));
		String texto = texto(pdf);

		// Decoding the raw bytes as ISO-8859-1 maps each byte to one character, so the image
		// dictionary entry can be found. Its presence shows the chart stream was embedded.
		assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).contains("/Subtype/Image"));

		assertTrue(texto.contains("ACOMPANHAMENTO DE PUERICULTURA"), texto);
		assertTrue(texto.contains("Lucas Souza"), texto);
		// This single line joins data from four tables: the professional's name, the CBO name, the
		// council acronym with its number, and the UF acronym.
		assertTrue(texto.contains("Ana Pereira - Médico pediatra - CRM 4321/SC"), texto);
		assertTrue(texto.contains("Aleitamento materno: Exclusivo"), texto);
		assertTrue(texto.contains("01/04/2025"), texto);
		assertTrue(texto.contains("CIAP A03 - Febre"), texto);
		assertTrue(texto.contains("CID10 R50 - Febre de origem desconhecida"), texto);
		assertFalse(texto.contains("Tosse"), texto);
		// The (?s) flag lets .* cross line breaks. The pattern fixes the table order: the birth
		// row first, then the measurements from newest (61) to oldest (55).
		assertTrue(texto.matches("(?s).*Ao nascer\\s*47.*01/04/2025\\s*61.*01/02/2025\\s*55.*"), texto);
	}

	@Test
	void childWithNoFollowUpRowStillPrints() throws Exception {
		// Without the follow-up row, both the last follow-up field and the breastfeeding field
		// must print a dash instead of failing.
		jdbc.update("delete from tb_atend_prof_puericultura");

		// A null chart map is passed, so the print must also work with no charts at all.
		String texto = imprimir(null);

		assertTrue(texto.contains("Lucas Souza"), texto);
		assertTrue(texto.contains("Último atendimento de puericultura: -   Aleitamento materno: -"), texto);
	}

	@Test
	void birthMeasurementsAreLeftOutWhenNoneOrEmpty() throws Exception {
		// Here the history row still exists but holds no value. The "Ao nascer" row must vanish,
		// while 61 shows the other measurements are still printed.
		jdbc.update("update tb_antecedente_historico set nu_comprimento_nascer = null");
		String semValores = imprimir(null);
		assertFalse(semValores.contains("Ao nascer"), semValores);
		assertTrue(semValores.contains("61"), semValores);

		jdbc.update("delete from tb_antecedente_historico");
		assertFalse(imprimir(null).contains("Ao nascer"));
	}

	private String imprimir(Map<AcompanhamentoPuericulturaEnum, List<InputStream>> graficos) throws Exception {
		return texto(gerar(graficos));
	}

	private byte[] gerar(Map<AcompanhamentoPuericulturaEnum, List<InputStream>> graficos) throws Exception {
		// The birth date and sex match the seeded citizen, and 100L and 5L equal the seeded
		// citizen and lotação keys.
		AcompanhamentoPuericulturaSeletor<AcompanhamentoPuericulturaDto> seletor = new AcompanhamentoPuericulturaSeletor<>(1L,
				new SimpleDateFormat("yyyy-MM-dd").parse("2025-01-02"), Sexo.MASCULINO, 100L, 5L, null);
		PuericulturaImpressaoFilter filter = new PuericulturaImpressaoFilter();
		filter.setNomeUsuario("Ana Pereira");

		return service.loadImpressaoPuericultura(seletor, filter, graficos);
	}

	private static String texto(byte[] pdf) throws Exception {
		// Checking the four-byte header first gives a plain assertion failure instead of a parser
		// error if the service returns something other than a PDF.
		assertEquals("%PDF", new String(pdf, 0, 4));
		PdfReader reader = new PdfReader(pdf);
		StringBuilder texto = new StringBuilder();
		// PdfReader numbers pages from 1. A newline after each page keeps text from adjacent pages
		// from running together.
		for (int pagina = 1; pagina <= reader.getNumberOfPages(); pagina++) {
			texto.append(new PdfTextExtractor(reader).getTextFromPage(pagina)).append('\n');
		}
		return texto.toString();
	}

	private static InputStream grafico() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 40 by 20 RGB image encoded as PNG is enough, since the test only checks that an
		// image is embedded, not what it shows.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		return new ByteArrayInputStream(png.toByteArray());
	}
}
