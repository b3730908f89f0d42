/*
 * Maps a row of tb_mca to an entity with Lombok accessors whose only field is the id, which
 * answers point to.
 */
package br.gov.bradebex.esus.model.res.consumoAlimentar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * The food-consumption markers recorded in an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_mca")
public class MarcadorConsumoAlimentar {

	@Id
	@Column(name = "co_seq_mca")
	private Long id;
}
