/*
 * Maps a row of tb_evolucao_subjetivo to an entity with Lombok accessors, keeping the subjective
 * text of one attendance.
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
 * The subjective (S) text of the SOAP record of an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_subjetivo")
public class EvolucaoSubjetivo {

	@Id
	@Column(name = "co_seq_evolucao_subjetivo")
	private Long id;

	/**
	 * A lazy many-to-one: the attendance is fetched from the co_atend_prof key only when it is
	 * first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "ds_subjetivo")
	private String descricao;
}
