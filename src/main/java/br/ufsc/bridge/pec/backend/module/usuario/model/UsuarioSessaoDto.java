/*
 * Mutable holder of a session user's name and professional id.
 */
package br.ufsc.bridge.pec.backend.module.usuario.model;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UsuarioSessaoDto {

	private String nome;
	private Long profissionalId;
}
