/*
 * Maps tb_atend_prof_puericultura, the child-care data of a professional attendance. Unlike the
 * pre-natal part, it has its own key and reaches the attendance through a separate foreign key.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.atendimento.puericultura.TipoAleitamentoMaterno;
import lombok.Getter;
import lombok.Setter;

/**
 * The child-care part of an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_puericultura")
public class AtendimentoProfissionalPuericultura {

	@Id
	@Column(name = "co_seq_atend_prof_puericultura")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendProf;

	/**
	 * Stored as the enum constant's name, so renaming a TipoAleitamentoMaterno constant breaks
	 * reading existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_aleitamento_materno")
	private TipoAleitamentoMaterno aleitamentoMaterno;
}
