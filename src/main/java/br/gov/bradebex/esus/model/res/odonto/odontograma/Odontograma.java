/*
 * Maps one odontogram of a dental attendance to a JPA entity, linked lazily through
 * co_atend_prof_odonto and carrying four yes/no flags.
 */
package br.gov.bradebex.esus.model.res.odonto.odontograma;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.odonto.AtendimentoProfissionalOdonto;
import lombok.Getter;
import lombok.Setter;

/**
 * The odontogram of a dental attendance, with its prosthesis and appliance marks.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_odontograma")
public class Odontograma {

	@Id
	@Column(name = "co_seq_odontograma")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_odonto")
	private AtendimentoProfissionalOdonto atendimentoProfissionalOdonto;

	/**
	 * numeric_boolean is Hibernate's mapping of Boolean to a number column, 1 for true and 0 for
	 * false. Because these fields are Boolean rather than boolean, a null column stays null
	 * instead of reading as false.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_protese_total_inferior")
	private Boolean proteseTotalInferior;

	@Type(type = "numeric_boolean")
	@Column(name = "st_protese_total_superior")
	private Boolean proteseTotalSuperior;

	@Type(type = "numeric_boolean")
	@Column(name = "st_aparelho")
	private Boolean aparelho;

	@Type(type = "numeric_boolean")
	@Column(name = "st_contencao")
	private Boolean contencao;
}
