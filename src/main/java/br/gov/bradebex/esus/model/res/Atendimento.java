/*
 * Maps tb_atend, the attendance of a record at a health unit. Its key comes from the seq_atend
 * sequence, and its professional attendances point to it through
 * AtendimentoProfissional.atendimento.
 */
package br.gov.bradebex.esus.model.res;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.agenda.Agendado;
import br.ufsc.bridge.pec.model.common.CdsLocalAtendimento;
import br.ufsc.bridge.pec.model.unidadesaude.UnidadeSaude;
import lombok.Getter;
import lombok.Setter;

/**
 * An attendance of a citizen's record at a health unit.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend")
public class Atendimento {

	/**
	 * With allocationSize 1, each insert draws one value from the database sequence.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_atend")
	@SequenceGenerator(name = "seq_atend", sequenceName = "seq_atend", allocationSize = 1)
	@Column(name = "co_seq_atend")
	private Long id;

	/**
	 * Every reference here is lazy, so it can only be read while the persistence context is open.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prontuario")
	private Prontuario prontuario;

	@Column(name = "dt_inicio")
	private Date dataHorarioInicio;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_unidade_saude")
	private UnidadeSaude unidadeSaude;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_local_atend")
	private CdsLocalAtendimento localAtendimento;

	/**
	 * The scheduled entry linked to this attendance, if any.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_agendado")
	private Agendado agendado;
}
