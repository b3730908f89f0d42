package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A citizen's record; records merged into one share the group of the master record.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_prontuario")
public class Prontuario {

	@Id
	@Column(name = "co_seq_prontuario")
	private Long id;

	@Column(name = "co_prontuario_grupo")
	private Long coProntuarioGrupo;
}
