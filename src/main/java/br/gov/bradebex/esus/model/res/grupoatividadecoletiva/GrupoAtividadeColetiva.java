/*
 * Stores a collective-activity group by its external uuid, with display data (name, abbreviation,
 * colour, type code), the CNES of its unit, and timestamps of the last activity and last update.
 * Forms, participants and professionals refer to it by co_grupo_ativ_col.
 */
package br.gov.bradebex.esus.model.res.grupoatividadecoletiva;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A collective-activity group of a health unit, as the AC app keeps it.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_grupo_ativ_col")
public class GrupoAtividadeColetiva {

	/**
	 * Ids come one at a time from seq_grupo_ativ_col because allocationSize is 1.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_grupo_ativ_col")
	@SequenceGenerator(name = "seq_grupo_ativ_col", sequenceName = "seq_grupo_ativ_col", allocationSize = 1)
	@Column(name = "co_seq_grupo_ativ_col")
	private Long id;

	/**
	 * External identifier that callers match groups on. It is not declared unique here.
	 */
	@Column(name = "co_unico_grupo")
	private String uuid;

	@Column(name = "no_grupo")
	private String nome;

	@Column(name = "sg_grupo")
	private String sigla;

	/**
	 * Raw Integer code rather than an enum, so no range is checked.
	 */
	@Column(name = "tp_grupo")
	private Integer tipoGrupo;

	@Column(name = "ds_cor_grupo")
	private String corGrupo;

	@Column(name = "nu_cnes")
	private String cnes;

	@Column(name = "dt_ultima_atividade")
	private Date dataUltimaAtividade;

	@Column(name = "dt_ultima_atualizacao")
	private Date dataUltimaAtualizacao;
}
