/*
 * Maps a row of tb_sinan_notificacao_evolucao, linking one attendance to one SinanNotificacao
 * form, to an entity with Lombok accessors.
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
 * A notification form filled in an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_sinan_notificacao_evolucao")
public class SinanNotificacaoEvolucao {

	/**
	 * No generation strategy is declared, so the id of any new row must be assigned before it is
	 * persisted.
	 */
	@Id
	@Column(name = "co_seq_sinan_notificacao_evol")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	/**
	 * A lazy reference to the form catalogue row, whose name is read only when this reference is
	 * first used.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_sinan_notificacao")
	private SinanNotificacao notificacao;
}
