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

	/**
	 * The lotação that answers for what this access does: its supervisor's when it has one, else its own.
	 */
	public Long getLotacaoSupervisoraOrLotacaoId() {
		return acesso.getLotacaoSupervisoraId() != null ? acesso.getLotacaoSupervisoraId() : acesso.getId();
	}

	@Getter
	@Setter
	public static class Acesso {

		/** The lotação (tb_lotacao.co_ator_papel) chosen for the session. */
		private Long id;
		private Long lotacaoSupervisoraId;

		private String ufNome;
		private String unidadeSaudeNome;
		private String municipioNome;
	}
}
