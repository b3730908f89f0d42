/*
 * Maps a row of tb_orientacao to an entity with Lombok accessors, exposing its key and a link to
 * the attendance in which it was given.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * An orientation given to the citizen in an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_orientacao")
public class Orientacao {

	@Id
	@Column(name = "co_seq_orientacao")
	private Long id;

	/**
	 * Fetched on first access rather than together with the row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;
}
