// Replacement for the maker's T10 exceptions library: a CNS number that fails its check.
package com.obdelix.seriet10.common.business.exceptions.fields;

public class T10InvalidCNSValueException extends T10FieldException {

	private static final long serialVersionUID = 1L;

	public T10InvalidCNSValueException(String fieldName, String value) {
		super(Kind.INVALID, fieldName, "CNS inválido: " + value);
	}
}
