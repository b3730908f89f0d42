/*
 * Maps a row of tb_tipo_atend_prof to an entity whose only field is the id, with Lombok accessors.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A kind of professional attendance (ids of TipoAtendimentoProfissionalEnum).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_tipo_atend_prof")
public class TipoAtendimentoProfissional {

	@Id
	@Column(name = "co_tipo_atend_prof")
	private Long id;
}
