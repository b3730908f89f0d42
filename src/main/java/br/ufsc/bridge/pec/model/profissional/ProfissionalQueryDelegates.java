package br.ufsc.bridge.pec.model.profissional;

import com.querydsl.core.annotations.QueryDelegate;
import com.querydsl.core.types.dsl.StringExpression;

import br.ufsc.bridge.pec.model.profissional.q4.QProfissional;

/**
 * The name shown for a professional: the social name when there is one, else the civil name.
 */
public final class ProfissionalQueryDelegates {

	private ProfissionalQueryDelegates() {
	}

	@QueryDelegate(Profissional.class)
	public static StringExpression nome(QProfissional profissional) {
		return profissional.nomeSocial.coalesce(profissional.nomeCivil);
	}
}
