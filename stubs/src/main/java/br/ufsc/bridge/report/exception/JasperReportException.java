// Replacement for the maker's report library: the checked exception of a report that can't be made.
package br.ufsc.bridge.report.exception;

public class JasperReportException extends Exception {

	private static final long serialVersionUID = 1L;

	public JasperReportException(String message) {
		super(message);
	}

	public JasperReportException(String message, Throwable cause) {
		super(message, cause);
	}
}
