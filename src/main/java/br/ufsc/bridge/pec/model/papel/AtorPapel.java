package br.ufsc.bridge.pec.model.papel;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A role a professional plays (a lotação, an administrator ...).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ator_papel")
public class AtorPapel {

	@Id
	@Column(name = "co_seq_ator_papel")
	private Long id;
}
