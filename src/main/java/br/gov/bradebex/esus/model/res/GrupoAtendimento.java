/*
 * Maps a row of tb_grupo_atendimento, a named group whose id is read from co_grupo_atendimento, to
 * an entity with Lombok accessors.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_grupo_atendimento")
public class GrupoAtendimento {

	@Id
	@Column(name = "co_grupo_atendimento")
	private Long id;

	@Column(name = "no_grupo_atendimento")
	private String nome;
}
