package br.ufsc.bridge.pec.model.equipe;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A team of a health unit, by its national team id (INE).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_equipe")
public class Equipe {

	@Id
	@Column(name = "co_seq_equipe")
	private Long id;

	@Column(name = "nu_ine")
	private String ine;

	@Column(name = "no_equipe")
	private String nome;
}
