/*
 * Names two exam kinds by stored id. getTipoExame scans them and gives null for any other id or
 * for null.
 */
package br.ufsc.bridge.pec.model.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum TipoExameDbEnum {
	COMUM(1L), ALTO_CUSTO(2L);

	private final Long id;

	public static TipoExameDbEnum getTipoExame(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
