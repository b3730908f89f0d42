/*
 * Groups exams requested together. Each ExameRequisitado points here through co_requisicao_exame,
 * and this entity holds the shared justification, notes and diagnosis code.
 */
package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.cid10.Cid10;
import lombok.Getter;
import lombok.Setter;

/**
 * A requisition grouping the exams requested together, with its justification and CID10.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_requisicao_exame")
public class RequisicaoExame {

	@Id
	@Column(name = "co_seq_requisicao_exame")
	private Long id;

	@Column(name = "ds_justificativa")
	private String justificativa;

	@Column(name = "ds_observacao")
	private String observacoes;

	/**
	 * Lazy, so the Cid10 row loads only when it is first read.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10")
	private Cid10 cid10;
}
