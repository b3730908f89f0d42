package br.ufsc.bridge.pec.backend.module.vacinacao;

import java.util.Arrays;
import java.util.Collection;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Doses that stand for a calendar dose: for an immunobiological's current dose, the doses (and, when set, the
 * strategy) whose application fulfils it. No constant is declared, so the overdue check counts only the calendar
 * dose itself.
 */
@Getter
@RequiredArgsConstructor
public enum VacinasEquivalentesEnum {
	;

	public static final CompanionObject Companion = new CompanionObject();

	private final Long imunobiologicoId;
	private final Long doseAtualId;
	/** Null: any dose of the immunobiological. */
	private final Collection<Long> doseEquivalenteId;
	/** Null: any strategy. */
	private final Long estrategiaId;

	public static final class CompanionObject {

		private CompanionObject() {
		}

		public Iterable<VacinasEquivalentesEnum> getAllValues() {
			return Arrays.asList(values());
		}
	}
}
