/*
 * Links one professional to one group with a status, as an entity with its own sequence id rather
 * than a plain join table. Because the link is an entity, it can carry the situacao column. Both
 * sides load lazily.
 */
package br.gov.bradebex.esus.model.res.grupoatividadecoletiva;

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
 * A professional's link to a group, with its state there.
 */
@Getter
@Setter
@Entity
@Table(name = "rl_grupo_ativ_col_prof")
public class RlGrupoAtividadeColetivaProfissional {

	/**
	 * Ids come one at a time from seq_rl_grupo_ativ_col_prof.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_rl_grupo_ativ_col_prof")
	@SequenceGenerator(name = "seq_rl_grupo_ativ_col_prof", sequenceName = "seq_rl_grupo_ativ_col_prof", allocationSize = 1)
	@Column(name = "co_seq_rl_grupo_ativ_col_prof")
	private Long id;

	/**
	 * Lazy: reading the group or professional needs an open persistence context. Nothing here
	 * stops two link rows for the same pair.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_grupo_ativ_col")
	private GrupoAtividadeColetiva grupo;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prof_grupo_ativ_col")
	private ProfissionalGrupoAtividadeColetiva profissional;

	/**
	 * Stored by constant name, so renaming a StatusGrupoDbEnum constant breaks existing rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_situacao")
	private StatusGrupoDbEnum situacao;
}
