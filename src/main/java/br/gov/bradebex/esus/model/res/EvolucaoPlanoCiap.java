package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.ciap.Ciap;
import br.ufsc.bridge.pec.model.procedimento.Procedimento;
import lombok.Getter;
import lombok.Setter;

/**
 * An intervention or procedure of the plan (P) of an attendance: a CIAP code or a procedure, with its note.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_plano_ciap")
public class EvolucaoPlanoCiap {

	@Id
	@Column(name = "co_seq_evolucao_plano_ciap")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ciap")
	private Ciap ciap;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_proced")
	private Procedimento procedimento;

	@Column(name = "ds_nota")
	private String nota;
}
