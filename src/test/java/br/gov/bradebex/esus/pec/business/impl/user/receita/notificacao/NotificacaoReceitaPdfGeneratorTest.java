/*
 * Builds a prescription report fixture and runs it through two stages:
 * NotificacaoReceitaImpressaoConverter turns the report into a print DTO, and
 * NotificacaoReceitaPdfEsusService renders that DTO as a PDF. The tests read the PDF text back
 * with OpenPDF's PdfReader and PdfTextExtractor. They check the converter's formatting (SNCR
 * number, CPF, name case, HTML stripping, and only the first medicine), the title letter and extra
 * fields each prescription type prints, refusal of a blank SNCR number, and that an overlong field
 * is shrunk so the notice stays on one page.
 */
package br.gov.bradebex.esus.pec.business.impl.user.receita.notificacao;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import br.gov.bradebex.esus.cidadao.CidadaoProcessamentoDto;
import br.gov.bradebex.esus.enums.TipoReceita;
import br.gov.bradebex.esus.types.material.FormaFarmaceuticaDto;
import br.gov.bradebex.esus.types.material.MedicamentoDto;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.ReceitaMedicamentoPrescricaoRowItem;
import br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing.ReceitaMedicamentoRowItem;
import br.gov.bradebex.esus.user.receita.report.ReceitaRelatorioDto;
import br.ufsc.bridge.pec.backend.app.Application;
import br.ufsc.bridge.pec.backend.integration.NotificacaoReceitaPdfEsusService;
import br.ufsc.bridge.pec.backend.integration.model.NotificacaoReceitaImpressaoDto;
import br.ufsc.bridge.report.exception.JasperReportException;

@SpringBootTest(classes = Application.class)
class NotificacaoReceitaPdfGeneratorTest {

	@Autowired
	private NotificacaoReceitaPdfEsusService service;

	@Test
	void noticeOfAPrescription() throws Exception {
		String texto = texto(service.generateNotificacaoReceitaPdf(
				NotificacaoReceitaImpressaoConverter.toNotificacaoReceitaImpressaoDto(receita(TipoReceita.NRB))));

		// The raw SNCR "202512345678" comes out grouped as 4.1-2.5 digits.
		assertTrue(texto.contains("Nº 2025.1-23.45678"), texto);
		assertTrue(texto.contains("Maria Souza"), texto);
		// The raw 11-digit CPF is printed with dots and a dash.
		assertTrue(texto.contains("123.456.789-01"), texto);
		assertTrue(texto.contains("Clonazepam"), texto);
		assertTrue(texto.contains("Recomendações: Evitar álcool"), texto);
	}

	@Test
	void converterTakesTheFirstMedicineAndFormatsItsFields() {
		NotificacaoReceitaImpressaoDto dto = NotificacaoReceitaImpressaoConverter.toNotificacaoReceitaImpressaoDto(receita(TipoReceita.NRR));

		assertEquals(TipoReceita.NRR, dto.getTipo());
		assertEquals("2025.1-23.45678", dto.getNumeroSncr());
		// The professional name, stored in capitals, is printed in title case.
		assertEquals("Joana Dias Lima", dto.getEmitenteNome());
		assertEquals("123.456.789-01", dto.getPacienteDocumento());
		// The closing paragraph tag becomes a line break, and the trailing &nbsp; is dropped.
		assertEquals("Rua A, 10\nCentro", dto.getPacienteEndereco());
		// LocalDate 1990-03-02 is formatted day first as dd/MM/yyyy.
		assertEquals("02/03/1990", dto.getPacienteDataNascimento());
		// From "Clonazepam 2,5 mg/ml <b>gotas</b>" the tag and the concentration are removed,
		// giving "Clonazepam gotas". The second medicine in the fixture, Isotretinoína, never
		// appears.
		assertEquals("Clonazepam gotas", dto.getMedicamentoNome());
		assertEquals("2,5 mg/ml", dto.getMedicamentoConcentracao());
		assertEquals("Solução oral", dto.getMedicamentoFormaFarmaceutica());
		assertEquals("1 frasco", dto.getMedicamentoQuantidade());
		// Posology, treatment duration and "Recomendações: " plus the recommendations are joined
		// with newlines, and <br/> inside the recommendations also becomes a newline. The supply
		// "1 frasco" goes to quantity instead.
		assertEquals("5 gotas à noite\n30 dias\nRecomendações: Evitar álcool\nnão dirigir", dto.getMedicamentoPosologia());

		ReceitaRelatorioDto semCpf = receita(TipoReceita.NRA);
		// A blank CPF is printed as "não possui".
		semCpf.getCidadaoDto().setCpf(" ");
		// With no medicine name, the converter falls back to the active ingredient "Clonazepam".
		semCpf.getMedicamentos().get(0).getReceitaMedicamentoRowItem().setNomeMedicamento(null);
		// A recommendation made only of a line-break tag counts as empty, so the whole
		// "Recomendações" line is left out of the posology.
		semCpf.getMedicamentos().get(0).setRecomendacoes("<br>");
		NotificacaoReceitaImpressaoDto outro = NotificacaoReceitaImpressaoConverter.toNotificacaoReceitaImpressaoDto(semCpf);
		assertEquals("não possui", outro.getPacienteDocumento());
		assertEquals("Clonazepam", outro.getMedicamentoNome());
		assertEquals("5 gotas à noite\n30 dias", outro.getMedicamentoPosologia());
	}

	@ParameterizedTest
	@CsvSource({ "NRA, A", "NRB, B", "NRB2, B2", "NRR, ESPECIAL" })
	void eachTypeGetsItsLayoutAndLetter(TipoReceita tipo, String aposTitulo) throws Exception {
		String texto = texto(service.generateNotificacaoReceitaPdf(
				NotificacaoReceitaImpressaoConverter.toNotificacaoReceitaImpressaoDto(receita(tipo))));

		// The regex keeps the first word after the title; for example NRB2 gives "B2" and NRR
		// gives "ESPECIAL".
		assertEquals(aposTitulo, texto.replaceFirst("(?s).*?NOTIFICAÇÃO DE RECEITA\\s+(\\S+).*", "$1"), texto);
		// The retinoid heading, the birth date and the doctor-name label are printed only in the
		// NRR layout.
		assertEquals(tipo == TipoReceita.NRR, texto.contains("RETINOIDES DE USO SISTÊMICO"), texto);
		assertEquals(tipo == TipoReceita.NRR, texto.contains("DATA DE NASCIMENTO: 02/03/1990"), texto);
		assertEquals(tipo == TipoReceita.NRR, texto.contains("NOME DO MÉDICO:"), texto);
	}

	@Test
	void blankSncrNumberIsRefused() {
		// Only the type and a blank SNCR number are set. The refusal must come before any other
		// field is read, since all of them are null.
		NotificacaoReceitaImpressaoDto dto = new NotificacaoReceitaImpressaoDto(TipoReceita.NRA, " ", null, null, null, null,
				null, null, null, null, null, null, null, null, null, null);

		JasperReportException e = assertThrows(JasperReportException.class, () -> service.generateNotificacaoReceitaPdf(dto));
		assertEquals("A numeração SNCR é obrigatória para gerar a notificação de receita.", e.getMessage());
	}

	@Test
	void longFieldIsFittedToOnePage() throws Exception {
		ReceitaRelatorioDto receita = receita(TipoReceita.NRA);
		// The phrase is 32 characters, so 60 repeats make a posology of 1920 characters.
		receita.getMedicamentos().get(0).getReceitaMedicamentoRowItem().setPosologia("Tomar 5 gotas diluídas em água. ".repeat(60));
		NotificacaoReceitaImpressaoDto dto = NotificacaoReceitaImpressaoConverter.toNotificacaoReceitaImpressaoDto(receita);

		// The adjuster returns each field as markup that carries a size='…' font size.
		Map<String, String> fields = NotificacaoReceitaLayoutAdjuster.calculateNotificacaoReceitaLayout(dto);
		String posologia = fields.get("medicamentoPosologia");
		// The regex pulls the number out of the size attribute so it can be compared as a float.
		float tamanho = Float.parseFloat(posologia.replaceFirst("(?s).*size='([0-9.]+)'.*", "$1").trim());
		assertTrue(tamanho < 11.9F, posologia);
		// The short name stays at 11.900 while the long posology is set below it, so only the
		// field that does not fit is shrunk.
		assertTrue(fields.get("medicamentoNome").contains("size='11.900'"), fields.get("medicamentoNome"));

		PdfReader pdf = new PdfReader(service.generateNotificacaoReceitaPdf(dto));
		assertEquals(1, pdf.getNumberOfPages());
		assertTrue(new PdfTextExtractor(pdf).getTextFromPage(1).contains("diluídas"));
	}

	private static String texto(byte[] pdf) throws IOException {
		// The first four bytes must be the PDF header before the document is parsed.
		assertEquals("%PDF", new String(pdf, 0, 4));
		PdfReader reader = new PdfReader(pdf);
		// Every notice is expected to fit on a single page, so only page 1 is read.
		assertEquals(1, reader.getNumberOfPages());
		return new PdfTextExtractor(reader).getTextFromPage(1);
	}

	/**
	 * Two medicines are included so the tests can show that only the first one reaches the notice;
	 * the name and address carry HTML so its removal can be checked.
	 */
	private static ReceitaRelatorioDto receita(TipoReceita tipo) {
		CidadaoProcessamentoDto cidadao = new CidadaoProcessamentoDto();
		cidadao.setNome("Maria Souza");
		cidadao.setCpf("12345678901");
		cidadao.setDataNascimento(LocalDate.of(1990, 3, 2));
		cidadao.setSexoDescricao("Feminino");

		ReceitaRelatorioDto receita = new ReceitaRelatorioDto();
		receita.setTipoReceita(tipo);
		receita.setNumeroSncr("202512345678");
		receita.setNomeProfissional("JOANA DIAS LIMA");
		receita.setConselhoClasse("CRM 1234/SC");
		receita.setEnderecoUbs("UBS Centro, Rua B, 20");
		receita.setTelefoneUbs("(48) 3333-0000");
		receita.setEnderecoCidadao("<p>Rua A, 10</p>Centro&nbsp;");
		receita.setCidadaoDto(cidadao);
		receita.setMedicamentos(List.of(medicamento("Clonazepam", "2,5 mg/ml", "Clonazepam 2,5 mg/ml <b>gotas</b>"),
				medicamento("Isotretinoína", "20 mg", "Isotretinoína 20 mg")));
		return receita;
	}

	private static ReceitaMedicamentoPrescricaoRowItem medicamento(String principioAtivo, String concentracao, String nome) {
		MedicamentoDto medicamento = new MedicamentoDto();
		medicamento.setPrincipioAtivo(principioAtivo);
		medicamento.setConcentracao(concentracao);
		medicamento.setFormaFarmaceutica(new FormaFarmaceuticaDto("Solução oral"));
		ReceitaMedicamentoRowItem linha = new ReceitaMedicamentoRowItem();
		linha.setNomeMedicamento(nome);
		linha.setPosologia("5 gotas à noite");
		ReceitaMedicamentoPrescricaoRowItem item = new ReceitaMedicamentoPrescricaoRowItem();
		item.setMedicamentoDto(medicamento);
		item.setReceitaMedicamentoRowItem(linha);
		item.setFornecimento("1 frasco");
		item.setDuracaoTratamento("30 dias");
		item.setRecomendacoes("Evitar álcool<br/>não dirigir");
		return item;
	}
}
