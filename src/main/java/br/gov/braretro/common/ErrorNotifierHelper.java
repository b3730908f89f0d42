/*
 * Sorts field errors into lists the caller supplies, by kind, so that each list collects the field
 * names of one kind of error.
 */
package br.gov.braretro.common;

import java.util.List;

import com.obdelix.seriet10.common.business.exceptions.fields.T10FieldException;

public final class ErrorNotifierHelper {

	private ErrorNotifierHelper() {
	}

	/**
	 * Puts the name of each error's field in the list of its kind.
	 */
	public static void extractFieldsName(List<T10FieldException> errors, List<String> camposRequeridos,
			List<String> camposInvalidos, List<String> camposReferenciaInvalida, List<String> registrosJaCadastrados,
			List<String> camposProibidos, List<String> atendimentoSemRegistro, List<String> dbErrorList) {
		for (T10FieldException error : errors) {
			// Each listed kind maps to exactly one list. Errors keep their input order within a
			// list, and a field with several errors appears once per error.
			List<String> lista = switch (error.getKind()) {
				case REQUIRED -> camposRequeridos;
				case INVALID -> camposInvalidos;
				case INVALID_REFERENCE -> camposReferenciaInvalida;
				case ALREADY_EXISTS -> registrosJaCadastrados;
				case FORBIDDEN -> camposProibidos;
				case NO_RECORD -> atendimentoSemRegistro;
				case DATABASE -> dbErrorList;
			};
			lista.add(error.getFieldName());
		}
	}
}
