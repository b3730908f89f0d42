/*
 * Decides how tall each field of the prescription notification may be so the form fits on one
 * page, then builds the markup map passed to the report. calculateNotificacaoReceitaLayout builds
 * three blocks of Field objects, each measuring its natural and minimum height when constructed.
 * calculateExpansionRatio then finds one shared ratio between those heights that still fits the
 * content area, and NotificacaoReceitaFieldFormatter shrinks any value that overflows its
 * resulting box. After the report is filled, adjustPrescricaoBorder stretches the prescription
 * frame down to the content bottom.
 */
package br.gov.bradebex.esus.pec.business.impl.user.receita.notificacao;

import br.gov.bradebex.esus.enums.TipoReceita;
import br.ufsc.bridge.pec.backend.integration.model.NotificacaoReceitaImpressaoDto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang3.StringUtils;

final class NotificacaoReceitaLayoutAdjuster {

	/**
	 * Vertical content area, giving 673 - 113 = 560 points for both blocks and the spacing between
	 * them.
	 */
	private static final int CONTENT_TOP = 113;
	private static final int CONTENT_BOTTOM = 673;
	private static final int BLOCK_SPACING = 28;
	private static final int FIELD_SPACING = 8;
	/**
	 * Added once per block on top of its fields.
	 */
	private static final int HEADER_AND_MARGINS_HEIGHT = 45;
	/**
	 * The retinoid prescription block never counts as shorter than this.
	 */
	private static final int MIN_PRESCRICAO_RETINOIDES_HEIGHT = 180;

	static Map<String, String> calculateNotificacaoReceitaLayout(final NotificacaoReceitaImpressaoDto dto) {
		// Only NRR switches labels, font sizes and prescription width and adds the birth date and
		// sex fields.
		final boolean isRetinoides = dto.getTipo() == TipoReceita.NRR;
		final float pessoaFontSize = isRetinoides ? 11.7F : 10.7F;
		final float prescricaoFontSize = isRetinoides ? 10.9F : 11.9F;
		final int prescricaoWidth = isRetinoides ? 376 : 510;

		final List<Field> emitente = List.of(
				new Field("emitenteNome", isRetinoides ? "NOME DO MÉDICO:" : "NOME DO PRESCRITOR:",
						dto.getEmitenteNome(), 10.7F, 242),
				new Field("emitenteInscricaoConselho",
						isRetinoides ? "INSCRIÇÃO NO CRM / UF:"
								: "INSCRIÇÃO NO CONSELHO PROFISSIONAL / UF:",
						dto.getEmitenteInscricaoConselho(), 10.7F, 242),
				new Field("emitenteEndereco", "ENDEREÇO COMPLETO:", dto.getEmitenteEndereco(), 10.7F, 242, 3),
				new Field("emitenteTelefone", "TELEFONE:", dto.getEmitenteTelefone(), 10.7F, 242));

		// Mutable because the retinoid form appends two more fields.
		final List<Field> paciente = new ArrayList<>(List.of(
				new Field("pacienteNome", "NOME:", dto.getPacienteNome(), pessoaFontSize, 242),
				new Field("pacienteDocumento", "CPF ou, se estrangeiro, PASSAPORTE:",
						dto.getPacienteDocumento(),
						pessoaFontSize, 242),
				new Field("pacienteEndereco", "ENDEREÇO COMPLETO:", dto.getPacienteEndereco(),
						pessoaFontSize, 242, 3)));
		if (isRetinoides) {
			paciente.add(
					new Field("pacienteDataNascimento", "DATA DE NASCIMENTO:", dto.getPacienteDataNascimento(),
							pessoaFontSize, 242));
			paciente.add(new Field("pacienteSexo", "SEXO:", dto.getPacienteSexo(), pessoaFontSize, 242));
		}

		final List<Field> prescricao = List.of(
				new Field("medicamentoNome", "NOME DO MEDICAMENTO OU SUBSTÂNCIA:",
						dto.getMedicamentoNome(), prescricaoFontSize, prescricaoWidth),
				new Field("medicamentoConcentracao", "CONCENTRAÇÃO:", dto.getMedicamentoConcentracao(),
						prescricaoFontSize,
						prescricaoWidth),
				new Field("medicamentoFormaFarmaceutica", "FORMA FARMACÊUTICA:",
						dto.getMedicamentoFormaFarmaceutica(), prescricaoFontSize, prescricaoWidth),
				new Field("medicamentoQuantidade", "QUANTIDADE:", dto.getMedicamentoQuantidade(),
						prescricaoFontSize,
						prescricaoWidth),
				new Field("medicamentoPosologia", "POSOLOGIA:", dto.getMedicamentoPosologia(),
						prescricaoFontSize,
						prescricaoWidth));

		// One ratio applies to every field on the page, so all fields grow or shrink together.
		final double expansionRatio = calculateExpansionRatio(emitente, paciente, prescricao, isRetinoides);
		// Insertion order follows the emitente, paciente and prescrição blocks; keys are unique,
		// so no entry is overwritten.
		final Map<String, String> fields = new LinkedHashMap<>();
		for (final List<Field> block : List.of(emitente, paciente, prescricao)) {
			for (final Field field : block) {
				// The height passed here is the one used in the fit test; the formatter then
				// shrinks the value font if the text needs more.
				fields.put(field.getKey(), NotificacaoReceitaFieldFormatter.formatFieldMarkup(
						field.getLabel(),
						field.getValue(), field.getFontSize(), field.getWidth(),
						field.calculateHeight(expansionRatio)));
			}
		}
		return fields;
	}

	private static double calculateExpansionRatio(final List<Field> emitente, final List<Field> paciente,
			final List<Field> prescricao, final boolean isRetinoides) {
		// At ratio 1 every field gets its natural height.
		if (fitsPage(emitente, paciente, prescricao, isRetinoides, 1D)) {
			return 1D;
		}

		// Bisection keeps lowerBound on a ratio that fits; if none does, it stays 0 and every
		// field gets its minimum height.
		double lowerBound = 0D;
		double upperBound = 1D;
		for (int i = 0; i < 20; i++) {
			final double midpoint = (lowerBound + upperBound) / 2D;
			if (fitsPage(emitente, paciente, prescricao, isRetinoides, midpoint)) {
				lowerBound = midpoint;
				continue;
			}
			upperBound = midpoint;
		}
		return lowerBound;
	}

	private static boolean fitsPage(final List<Field> emitente, final List<Field> paciente,
			final List<Field> prescricao, final boolean isRetinoides, final double expansionRatio) {
		// Only the taller of the emitente and paciente blocks counts; the prescription block and
		// BLOCK_SPACING are added to it.
		final int identificacaoHeight = Math.max(calculateBlockHeight(emitente, expansionRatio),
				calculateBlockHeight(paciente, expansionRatio));
		final int prescricaoHeight = Math.max(isRetinoides ? MIN_PRESCRICAO_RETINOIDES_HEIGHT : 0,
				calculateBlockHeight(prescricao, expansionRatio));
		return identificacaoHeight + BLOCK_SPACING + prescricaoHeight <= CONTENT_BOTTOM - CONTENT_TOP;
	}

	private static int calculateBlockHeight(final List<Field> fields, final double expansionRatio) {
		// Example: four fields of 30 give 45 + 120 + 3 × 8 = 189.
		return HEADER_AND_MARGINS_HEIGHT
				+ fields.stream().mapToInt(field -> field.calculateHeight(expansionRatio)).sum()
				+ (fields.size() - 1) * FIELD_SPACING;
	}

	static void adjustPrescricaoBorder(final JasperPrint print) {
		// The filled report must be exactly one page; a longer one fails instead of printing a
		// split form.
		if (print.getPages().size() != 1) {
			throw new IllegalStateException("A notificação de receita deve ocupar uma página.");
		}

		final List<JRPrintElement> borders = print.getPages().get(0).getElements().stream()
				.filter(element -> "prescricaoBorder".equals(element.getKey()))
				.toList();
		if (borders.size() != 1) {
			throw new IllegalStateException("A notificação de receita deve conter um quadro de prescrição.");
		}

		final JRPrintElement border = borders.get(0);
		// Extends the frame so its bottom reaches CONTENT_BOTTOM, e.g. a frame at y 400 gets
		// height 273.
		border.setHeight(CONTENT_BOTTOM - border.getY());
	}

	private NotificacaoReceitaLayoutAdjuster() {
	}

	/**
	 * One printable field with two precomputed heights: natural, for the full rendered text, and
	 * minimum, the smaller of that and a sample of preferredLines lines.
	 */
	private static final class Field {

		private final String key;
		private final String label;
		private final String value;
		private final float fontSize;
		private final int width;
		private final int naturalHeight;
		private final int minimumHeight;

		Field(final String key, final String label, final String value, final float fontSize, final int width) {
			// Two preferred lines unless stated; the address fields ask for three.
			this(key, label, value, fontSize, width, 2);
		}

		Field(final String key, final String label, final String value, final float fontSize, final int width,
				final int preferredLines) {
			this.key = key;
			this.label = label;
			this.value = value;
			this.fontSize = fontSize;
			this.width = width;
			// Three points are added before rounding up; the formatter later takes two back as
			// margin.
			this.naturalHeight = (int) Math.ceil(NotificacaoReceitaFieldFormatter.calculateTextHeight(label,
					StringUtils.defaultString(value), fontSize, fontSize, width) + 3F);
			// The sample is preferredLines copies of "Ag" on separate lines, measured with an
			// empty label.
			final String preferredText = String.join("\n",
					Collections.nCopies(preferredLines, "Ag"));
			final int preferredHeight = (int) Math.ceil(NotificacaoReceitaFieldFormatter.calculateTextHeight("",
					preferredText, fontSize, fontSize, width) + 3F);
			// A short value never reserves more than it needs, since its natural height caps the
			// minimum.
			this.minimumHeight = Math.min(naturalHeight, preferredHeight);
		}

		int calculateHeight(final double expansionRatio) {
			// Interpolates and truncates: minimum 30, natural 58 and ratio 0.5 give 30 + 14 = 44.
			return minimumHeight + (int) ((naturalHeight - minimumHeight) * expansionRatio);
		}

		public String getKey() {
			return key;
		}

		public String getLabel() {
			return label;
		}

		public String getValue() {
			return value;
		}

		public float getFontSize() {
			return fontSize;
		}

		public int getWidth() {
			return width;
		}

		public int getNaturalHeight() {
			return naturalHeight;
		}

		public int getMinimumHeight() {
			return minimumHeight;
		}

	}

}
