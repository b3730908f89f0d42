/*
 * Maps one item of a regulation request. Many items point at one SolicitacaoEsusReg through
 * co_solicitacao_esus_reg, and the request has no collection of them, so items are found by
 * querying this table.
 */
package br.ufsc.bridge.pec.model.esusregulacao;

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
 * One item (exam, laboratory test or consultation) of a regulation request.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_solicitacao_item_esus_reg")
public class SolicitacaoItemEsusReg {

	@Id
	@Column(name = "co_seq_solicitacao_item_esus_reg")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_solicitacao_esus_reg")
	private SolicitacaoEsusReg solicitacao;

	@Column(name = "ds_item")
	private String descricao;
}
