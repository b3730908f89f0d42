// Replacement for the maker's T10 exceptions library: base checked exception.
package com.obdelix.seriet10.common.business.exceptions;

public class T10Exception extends Exception {

	private static final long serialVersionUID = 1L;

	public T10Exception(String message) {
		super(message);
	}

	public T10Exception(String message, Throwable cause) {
		super(message, cause);
	}
}
