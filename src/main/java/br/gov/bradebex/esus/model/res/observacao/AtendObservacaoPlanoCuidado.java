/*
 * Stores one care-plan text written during an observation attendance. It is linked lazily to its
 * AtendProfissionalObservacao, with the moment the text was recorded. The id is assigned rather
 * than generated.
 */
package br.gov.bradebex.esus.model.res.observacao;

import java.util.Date;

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
 * A care plan written while the citizen stayed under observation.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_obs_plano_cuidado")
public class AtendObservacaoPlanoCuidado {

	@Id
	@Column(name = "co_seq_atend_obs_plano_cuidado")
	private Long id;

	/**
	 * Many plans may share one observation attendance. The attendance loads only on access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_observacao")
	private AtendProfissionalObservacao atendProfissionalObservacao;

	@Column(name = "ds_plano_cuidado")
	private String descricao;

	@Column(name = "dt_descricao")
	private Date dataDescricao;
}
