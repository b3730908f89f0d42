/*
 * Maps tb_tipo_logradouro rows: an id and a street-type name, which Endereco links to lazily.
 */
package br.ufsc.bridge.pec.model.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tipo_logradouro")
public class TipoLogradouro {

	@Id
	@Column(name = "co_tipo_logradouro")
	private Long id;

	@Column(name = "no_tipo_logradouro")
	private String nome;
}
