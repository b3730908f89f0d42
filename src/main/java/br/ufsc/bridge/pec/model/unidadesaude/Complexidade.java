/*
 * Maps only the assigned key of tb_complexidade, so other entities can reference a complexity row
 * by id.
 */
package br.ufsc.bridge.pec.model.unidadesaude;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_complexidade")
public class Complexidade {

	@Id
	@Column(name = "co_complexidade")
	private Long id;
}
