/*
 * Maps a professional council by assigned id and abbreviation. Profissional pairs it with an
 * issuing state and a number to form a registration.
 */
package br.ufsc.bridge.pec.model.profissional;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A professional council.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_conselho_classe")
public class ConselhoClasse {

	@Id
	@Column(name = "co_conselho_classe")
	private Long id;

	@Column(name = "sg_conselho_classe")
	private String sigla;
}
