// Replacement for the maker's T10 exceptions library: an error on one field, with the kind of error.
package com.obdelix.seriet10.common.business.exceptions.fields;

import com.obdelix.seriet10.common.business.exceptions.T10Exception;

public class T10FieldException extends T10Exception {

	private static final long serialVersionUID = 1L;

	public enum Kind {
		REQUIRED, INVALID, INVALID_REFERENCE, ALREADY_EXISTS, FORBIDDEN, NO_RECORD, DATABASE
	}

	private final Kind kind;
	private final String fieldName;

	public T10FieldException(Kind kind, String fieldName, String message) {
		super(message);
		this.kind = kind;
		this.fieldName = fieldName;
	}

	public Kind getKind() {
		return kind;
	}

	public String getFieldName() {
		return fieldName;
	}
}
