package br.ufsc.bridge.pec.backend.report.util;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

public final class JasperUtils {

	private JasperUtils() {
	}

	/**
	 * The QR code of the text as SVG markup, one unit square per dark module, no quiet zone.
	 */
	public static String generateQRCodeSvg(String text) {
		BitMatrix matrix;
		try {
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, Map.of(EncodeHintType.MARGIN, 0));
		} catch (WriterException e) {
			throw new IllegalArgumentException("Não foi possível gerar o QR code.", e);
		}
		StringBuilder path = new StringBuilder();
		for (int y = 0; y < matrix.getHeight(); y++) {
			for (int x = 0; x < matrix.getWidth(); x++) {
				if (matrix.get(x, y)) {
					path.append('M').append(x).append(' ').append(y).append("h1v1h-1z");
				}
			}
		}
		return "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 " + matrix.getWidth() + " " + matrix.getHeight()
				+ "\" width=\"" + matrix.getWidth() + "\" height=\"" + matrix.getHeight() + "\"><path d=\"" + path
				+ "\" fill=\"#000000\"/></svg>";
	}

	/**
	 * Each {@code <br>} tag ({@code <br/>}, {@code <BR />} …) becomes a newline.
	 */
	public static String replaceBreakLineTag(String text) {
		return text == null ? null : text.replaceAll("(?i)<br\\s*/?>", "\n");
	}
}
