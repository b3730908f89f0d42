package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A kind of attendance; its name is held under the class's own name (the metamodel's default variable is
 * therefore tipoAtendimento1).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_tipo_atend")
public class TipoAtendimento {

	@Id
	@Column(name = "co_tipo_atend")
	private Long id;

	@Column(name = "no_tipo_atend")
	private String tipoAtendimento;
}
