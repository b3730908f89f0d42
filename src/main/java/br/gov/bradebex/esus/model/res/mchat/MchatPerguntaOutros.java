/*
 * Stores free text given for a question row of an M-CHAT. It is linked lazily to its
 * MchatAplicacao, and several rows may share one question.
 */
package br.gov.bradebex.esus.model.res.mchat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_mchat_pergunta_outros")
public class MchatPerguntaOutros {

	@Id
	@Column(name = "co_seq_mchat_pergunta_outros")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_mchat_aplicacao")
	private MchatAplicacao mchatAplicacao;

	@Column(name = "ds_outros")
	private String descricao;
}
