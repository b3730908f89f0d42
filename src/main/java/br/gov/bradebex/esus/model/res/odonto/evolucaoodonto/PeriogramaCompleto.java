/*
 * Maps a complete periodontal record to a JPA entity holding just a key and a lazy many-to-one
 * link to the dental attendance. Because the link is many-to-one, nothing here stops several such
 * records from pointing at one attendance.
 */
package br.gov.bradebex.esus.model.res.odonto.evolucaoodonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.odonto.AtendimentoProfissionalOdonto;
import lombok.Getter;
import lombok.Setter;

/**
 * The complete periodontal record of a dental attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_periograma_completo")
public class PeriogramaCompleto {

	@Id
	@Column(name = "co_seq_periograma_completo")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_odonto")
	private AtendimentoProfissionalOdonto atendimentoProfissionalOdonto;
}
