/*
 * Plain carrier of a user's identity, ator and ator-papel ids, terms and forced password-change
 * flags, and profiles, with Lombok accessors only.
 */
package br.gov.bradebex.esus.user.usuario;

import java.util.List;

import br.gov.bradebex.esus.user.perfil.listing.PerfilListingRow;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UsuarioDto {

	private Long usuarioId;
	private String nome;
	private String cpf;
	private String cns;
	private Long atorId;
	private Long atorPapelId;
	private boolean termoUso;
	private boolean forcarTrocaSenha;
	private List<PerfilListingRow> perfis;
}
