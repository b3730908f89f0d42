package br.ufsc.bridge.pec.backend.common.util;

public final class HtmlUtils {

	public static final HtmlUtils INSTANCE = new HtmlUtils();

	private HtmlUtils() {
	}

	/**
	 * The text of an HTML fragment: line-break and paragraph-end tags become newlines, other tags go, entities are
	 * decoded.
	 */
	public String removeHtmlMarkups(String html) {
		if (html == null) {
			return null;
		}
		String text = html.replaceAll("(?i)<br\\s*/?>|</p\\s*>", "\n").replaceAll("<[^>]*>", "");
		return org.springframework.web.util.HtmlUtils.htmlUnescape(text);
	}
}
