package br.ufsc.bridge.pec.model.origem;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The system a row came from (co_origem).
 */
@Getter
@AllArgsConstructor
public enum OrigemDbEnum {
	PEC(1L);

	private final Long id;
}
