/*
 * Converts a RacaCor entity into a RacaCorSelectDto holding its id and nome; a null entity gives
 * null.
 */
package br.gov.bradebex.esus.pec.business.impl.user.services.helper;

import br.gov.bradebex.esus.racacor.select.RacaCorSelectDto;
import br.ufsc.bridge.pec.model.common.RacaCor;

public class RacaCorConverter {
	public static final RacaCorSelectDto racaCorJpaToRacaCorDto(RacaCor racaCor) {
		if (racaCor == null) {
			return null;
		} else {
			return new RacaCorSelectDto(racaCor.getId(), racaCor.getNome());
		}
	}
}
