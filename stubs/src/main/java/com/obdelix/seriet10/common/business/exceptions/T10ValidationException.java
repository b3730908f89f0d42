// Replacement for the maker's T10 exceptions library: the field errors found when validating a record.
package com.obdelix.seriet10.common.business.exceptions;

import java.util.List;

import com.obdelix.seriet10.common.business.exceptions.fields.T10FieldException;

public class T10ValidationException extends T10Exception {

	private static final long serialVersionUID = 1L;

	private final List<T10FieldException> errors;

	public T10ValidationException(String message, List<T10FieldException> errors) {
		super(message);
		this.errors = errors;
	}

	public List<T10FieldException> getErrors() {
		return errors;
	}
}
