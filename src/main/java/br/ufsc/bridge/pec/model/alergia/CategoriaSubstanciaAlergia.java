/*
 * Maps tb_categoria_substancia_alergia rows: an id, a display name and a type code.
 */
package br.ufsc.bridge.pec.model.alergia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_categoria_substancia_alergia")
public class CategoriaSubstanciaAlergia {

	@Id
	@Column(name = "co_categoria_substancia_alergia")
	private Long id;

	@Column(name = "no_categoria_substancia")
	private String nome;

	/**
	 * Despite its name this is a plain String, so the column's values reach callers unconverted
	 * and unchecked.
	 */
	@Column(name = "tp_categoria_substancia")
	private String categoriaSubstanciaAlergiaEnum;
}
