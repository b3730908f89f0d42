/*
 * Maps tb_encaminhamento_externo_especializado. Each row belongs to one professional attendance,
 * which may have several, and its key is assigned rather than generated.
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
 * A referral of an attendance to an outside specialised service.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_encaminhamento_externo_especializado")
public class EncaminhamentoExternoEspecializado {

	@Id
	@Column(name = "co_seq_encaminhamento_externo")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	/**
	 * The specialty is stored as free text, not as a reference to a lookup table, alongside the
	 * reason for the referral.
	 */
	@Column(name = "no_especialidade")
	private String especialidade;

	@Column(name = "ds_motivo")
	private String motivo;
}
