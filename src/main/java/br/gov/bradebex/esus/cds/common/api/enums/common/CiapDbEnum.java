package br.gov.bradebex.esus.cds.common.api.enums.common;

import br.gov.bradebex.esus.atendimento.prenatal.TipoPreNatal;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * CIAP problems the code keys on, by their Ministry of Health code.
 */
@Getter
@AllArgsConstructor
public enum CiapDbEnum {
	PRE_NATAL(TipoPreNatal.CIAP_W78);

	private final String codigoMS;
}
