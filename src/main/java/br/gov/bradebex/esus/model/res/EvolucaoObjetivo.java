/*
 * Maps a row of tb_evolucao_objetivo to an entity with Lombok getters and setters, tying the
 * objective text to its attendance through a lazily fetched reference.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import lombok.Getter;
import lombok.Setter;

/**
 * The objective (O) text of the SOAP record of an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_objetivo")
public class EvolucaoObjetivo {

	@Id
	@Column(name = "co_seq_evolucao_objetivo")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "ds_objetivo")
	private String descricao;

	/**
	 * Hibernate's numeric_boolean type stores this flag as a number, 1 for true and 0 for false,
	 * rather than in a boolean column.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_necessidades_especiais")
	private Boolean necessidadesEspeciais;
}
