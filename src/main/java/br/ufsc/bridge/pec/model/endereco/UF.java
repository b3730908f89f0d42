/*
 * Maps tb_uf rows: an id, the state abbreviation, its name and the DNE number, all text except the
 * id.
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
@Table(name = "tb_uf")
public class UF {

	@Id
	@Column(name = "co_uf")
	private Long id;

	@Column(name = "sg_uf")
	private String sigla;

	@Column(name = "no_uf")
	private String nome;

	@Column(name = "nu_dne")
	private String numeroDne;
}
