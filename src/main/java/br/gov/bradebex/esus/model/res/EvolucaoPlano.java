/*
 * Maps a row of tb_evolucao_plano to an entity with Lombok accessors, holding the plan text of one
 * attendance.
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
 * The plan (P) text of the SOAP record of an attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_plano")
public class EvolucaoPlano {

	/**
	 * No generation strategy is declared, so the id of any new row has to be assigned before it is
	 * persisted.
	 */
	@Id
	@Column(name = "co_seq_evolucao_plano")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "ds_plano")
	private String descricao;
}
