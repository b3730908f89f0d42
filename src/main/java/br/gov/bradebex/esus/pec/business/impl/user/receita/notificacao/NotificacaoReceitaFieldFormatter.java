/*
 * Builds the JasperReports styled-text markup for one labelled form field and measures how tall
 * the label and value render with bundled Open Sans fonts. formatFieldMarkup normalizes the value,
 * asks calculateValueFontSize for the largest value size that fits the given box, and writes that
 * size into a bold style tag. calculateValueFontSize searches over sizes by calling
 * calculateTextHeight repeatedly, which wraps the text with LineBreakMeasurer and adds up the line
 * heights. The two fonts load once, during class initialization, and all calls share them.
 */
package br.gov.bradebex.esus.pec.business.impl.user.receita.notificacao;

import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.io.IOException;
import java.io.InputStream;
import java.text.AttributedString;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import net.sf.jasperreports.engine.util.JRStringUtil;

import org.apache.commons.lang3.StringUtils;

final class NotificacaoReceitaFieldFormatter {

	private static final float HEIGHT_MARGIN = 2F;
	/**
	 * Matches every control character except the newline, so tabs and other controls become spaces
	 * while paragraph breaks survive.
	 */
	private static final Pattern CONTROL_CHARACTERS = Pattern.compile("[\\p{Cc}&&[^\\n]]");
	private static final FontRenderContext FONT_RENDER_CONTEXT = new FontRenderContext(null, true, true);
	/**
	 * Font.createFont yields a 1-point font, so each measurement derives the real size from these;
	 * a load failure aborts class initialization.
	 */
	private static final Font LABEL_FONT = loadFont("report/fonts/OpenSans-Regular.ttf");
	private static final Font VALUE_FONT = loadFont("report/fonts/OpenSans-Bold.ttf");

	static String formatFieldMarkup(final String label, final String value, final float fontSize, final int width,
			final int height) {
		// A null value becomes empty text; a blank result prints the label alone.
		final String text = normalizeText(StringUtils.defaultString(value));
		if (StringUtils.isBlank(text)) {
			return JRStringUtil.xmlEncode(label);
		}

		// Two points of the box are held back as margin, so a field of height 30 is measured
		// against 28.
		final float valueFontSize = calculateValueFontSize(label, text, fontSize, width, height - HEIGHT_MARGIN);
		// Locale.ROOT keeps a dot as the decimal separator whatever the default locale, so 10.7
		// prints as 10.700.
		return JRStringUtil.xmlEncode(label) + " <style isBold='true' size='"
				+ String.format(Locale.ROOT, "%.3f", valueFontSize) + "'>" + JRStringUtil.xmlEncode(text) + "</style>";
	}

	/**
	 * Only the value size shrinks; the label keeps fontSize throughout, and fontSize comes back
	 * unchanged when everything already fits.
	 */
	static float calculateValueFontSize(final String label, final String value, final float fontSize, final float width,
			final float height) {
		if (calculateTextHeight(label, value, fontSize, fontSize, width) <= height) {
			return fontSize;
		}

		// lowerBound only moves to sizes that fitted, so it ends on a fitting size or the 0.001
		// floor; twenty halvings narrow the range to fontSize/2^20, about 0.00001 for 11.9.
		float lowerBound = 0.001F;
		float upperBound = fontSize;
		for (int i = 0; i < 20; i++) {
			final float midpoint = (lowerBound + upperBound) / 2F;
			if (calculateTextHeight(label, value, fontSize, midpoint, width) <= height) {
				lowerBound = midpoint;
				continue;
			}
			upperBound = midpoint;
		}
		// Rounding down rather than to nearest keeps the printed size at or below a size that
		// fitted.
		return (float) Math.floor(lowerBound * 1000F) / 1000F;
	}

	static float calculateTextHeight(final String label, final String value, final float labelFontSize,
			final float valueFontSize, final float width) {
		final String labelWithSpace = label + " ";
		final Font labelFont = LABEL_FONT.deriveFont(labelFontSize);
		final Font valueFont = VALUE_FONT.deriveFont(valueFontSize);
		// The -1 limit keeps trailing empty paragraphs, so a value ending in a newline counts one
		// extra blank line.
		final String[] paragraphs = normalizeText(value).split("\n", -1);
		double height = 0d;
		for (int index = 0; index < paragraphs.length; index++) {
			final String paragraph = paragraphs[index];
			// Only the first paragraph carries the label, matching the markup, where the label and
			// value share the first line.
			final String text = index == 0 ? labelWithSpace + paragraph : paragraph;
			if (text.isEmpty()) {
				// An empty paragraph still takes one line, measured on a single space in the value
				// font.
				height += calculateLineHeight(
						new TextLayout(" ", valueFont, FONT_RENDER_CONTEXT));
				continue;
			}

			final AttributedString attributes = new AttributedString(text);
			attributes.addAttribute(TextAttribute.FONT, valueFont);
			if (index == 0) {
				// Overrides the value font on the label and its trailing space.
				attributes.addAttribute(TextAttribute.FONT, labelFont, 0, labelWithSpace.length());
			}

			final LineBreakMeasurer measurer = new LineBreakMeasurer(attributes.getIterator(),
					FONT_RENDER_CONTEXT);
			// Each nextLayout call takes as many characters as fit in width, so a long paragraph
			// adds one line height per wrapped line.
			while (measurer.getPosition() < text.length()) {
				height += calculateLineHeight(measurer.nextLayout(width));
			}
		}
		return (float) height;
	}

	private static String normalizeText(final String value) {
		// Line breaks are unified before control characters are replaced; the other order would
		// turn every \r into a space instead of a break.
		return CONTROL_CHARACTERS
				.matcher(value.replace("\r\n", "\n").replace('\r', '\n'))
				.replaceAll(" ");
	}

	private static float calculateLineHeight(final TextLayout line) {
		// Full line height is leading plus ascent plus descent.
		return line.getLeading() + line.getAscent() + line.getDescent();
	}

	private static Font loadFont(final String path) {
		// A missing resource raises NullPointerException with this message, not the
		// IllegalStateException below.
		try (InputStream stream = Objects.requireNonNull(
				NotificacaoReceitaFieldFormatter.class.getClassLoader().getResourceAsStream(path),
				"Fonte não encontrada: " + path)) {
			return Font.createFont(Font.TRUETYPE_FONT, stream);
		} catch (IOException | FontFormatException e) {
			throw new IllegalStateException("Erro ao carregar fonte: " + path, e);
		}
	}

	private NotificacaoReceitaFieldFormatter() {
	}

}
