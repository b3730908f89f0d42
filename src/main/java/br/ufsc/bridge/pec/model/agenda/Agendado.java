/*
 * Maps tb_agendado with only its co_seq_agendado key; no other column is read.
 */
package br.ufsc.bridge.pec.model.agenda;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * An appointment of a citizen's record.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_agendado")
public class Agendado {

	@Id
	@Column(name = "co_seq_agendado")
	private Long id;
}
