/*
 * Ties a collective-activity form, identified by a string uuid, to a group. It records the form's
 * status in that group and the moment of its last update. New rows get ids from a database
 * sequence.
 */
package br.gov.bradebex.esus.model.res.grupoatividadecoletiva;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import br.gov.bradebex.esus.syncserver.common.api.enums.StatusGrupoDbEnum;

import lombok.Getter;
import lombok.Setter;

/**
 * A collective-activity form of a group, by the form's uuid, with its state there.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ativ_col_grupo")
public class AtividadeColetivaGrupo {

	/**
	 * allocationSize 1 makes each insert take the sequence's next value, with no block of ids
	 * reserved in memory, so the ids match seq_ativ_col_grupo exactly.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_ativ_col_grupo")
	@SequenceGenerator(name = "seq_ativ_col_grupo", sequenceName = "seq_ativ_col_grupo", allocationSize = 1)
	@Column(name = "co_seq_ativ_col_grupo")
	private Long id;

	/**
	 * Lookup key for the form. The uuid is a plain String with no uniqueness enforced here.
	 */
	@Column(name = "co_unico_ficha")
	private String uuid;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_grupo_ativ_col")
	private GrupoAtividadeColetiva grupo;

	/**
	 * Stored as the StatusGrupoDbEnum constant name, so renaming a constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_situacao")
	private StatusGrupoDbEnum situacao;

	@Column(name = "dt_atualizacao")
	private Date dataAtualizacao;
}
