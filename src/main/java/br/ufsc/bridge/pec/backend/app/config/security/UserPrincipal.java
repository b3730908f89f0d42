package br.ufsc.bridge.pec.backend.app.config.security;

import br.ufsc.bridge.pec.backend.module.usuario.model.UsuarioSessaoDto;
import lombok.Getter;
import lombok.Setter;

/**
 * The logged user and the access (lotação) chosen for the session.
 */
@Getter
@Setter
public class UserPrincipal {

	private UsuarioSessaoDto usuario;
	private Acesso acesso;

	@Getter
	@Setter
	public static class Acesso {

		private String ufNome;
		private String unidadeSaudeNome;
		private String municipioNome;
	}
}
