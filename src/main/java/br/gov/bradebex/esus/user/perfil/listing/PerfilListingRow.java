/*
 * One row of a profile listing, holding the profile's id and name.
 */
package br.gov.bradebex.esus.user.perfil.listing;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PerfilListingRow {

	private Long perfilId;
	private String perfilNome;
}
