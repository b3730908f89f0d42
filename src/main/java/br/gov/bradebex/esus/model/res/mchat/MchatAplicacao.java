/*
 * Stores one question of an M-CHAT application and whether the child passed it. The parent is
 * Mchat by co_mchat. Follow-up answers hang off this row in MchatPerguntaOpcoes and
 * MchatPerguntaOutros.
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

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.enums.puericultura.MChatPerguntaEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * One question of an M-CHAT and whether the child passed it.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_mchat_aplicacao")
public class MchatAplicacao {

	@Id
	@Column(name = "co_seq_mchat_aplicacao")
	private Long id;

	/**
	 * Lazy many-to-one, so one Mchat has many question rows; the parent loads on access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_mchat")
	private Mchat mChat;

	/**
	 * Stores the constant name, such as PERGUNTA_7. The categoria number of the enum is not a
	 * column.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_pergunta")
	private MChatPerguntaEnum pergunta;

	/**
	 * 1 or 0 through numeric_boolean. Null if unset.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_passou")
	private Boolean stPassou;
}
