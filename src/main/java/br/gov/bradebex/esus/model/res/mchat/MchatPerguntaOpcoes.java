/*
 * Stores one option chosen for a question row of an M-CHAT, as SIM or NAO. Several rows may point
 * at the same MchatAplicacao.
 */
package br.gov.bradebex.esus.model.res.mchat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.puericultura.MChatPerguntaOpcaoEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_mchat_pergunta_opcoes")
public class MchatPerguntaOpcoes {

	@Id
	@Column(name = "co_seq_mchat_pergunta_opcoes")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_mchat_aplicacao")
	private MchatAplicacao mchatAplicacao;

	/**
	 * EnumType.STRING stores SIM or NAO by name, so renaming a constant breaks saved rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_opcao")
	private MChatPerguntaOpcaoEnum mChatPerguntaOpcaoEnum;
}
