/*
 * Maps a row of tb_neuro_fator_risco_evolucao to an entity with Lombok accessors, exposing just
 * its key and a lazily loaded link to the attendance that recorded it.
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
 * A risk factor for the child's development recorded in an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_neuro_fator_risco_evolucao")
public class NeuroFatorRiscoEvolucao {

	@Id
	@Column(name = "co_seq_neuro_fator_risco_evol")
	private Long id;

	/**
	 * Fetched on first access rather than together with the row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;
}
