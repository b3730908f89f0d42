/*
 * Maps a row of tb_atestado to an entity with Lombok accessors, exposing its key and the
 * attendance in which it was issued.
 */
package br.gov.bradebex.esus.model.res.atestado;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import lombok.Getter;
import lombok.Setter;

/**
 * A certificate issued in an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atestado")
public class Atestado {

	@Id
	@Column(name = "co_seq_atestado")
	private Long id;

	/**
	 * Fetched on first access rather than together with the row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;
}
