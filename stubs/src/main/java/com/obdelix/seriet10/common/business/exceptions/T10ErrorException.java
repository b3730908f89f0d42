// Replacement for the maker's T10 exceptions library: an unexpected error (database, configuration).
package com.obdelix.seriet10.common.business.exceptions;

public class T10ErrorException extends T10Exception {

	private static final long serialVersionUID = 1L;

	public T10ErrorException(String message) {
		super(message);
	}

	public T10ErrorException(String message, Throwable cause) {
		super(message, cause);
	}
}
