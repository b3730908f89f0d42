/*
 * Maps tb_cds_local_atend rows: an id and the display text, from ds_local_atend_exibicao, of the
 * place where an attendance happened.
 */
package br.ufsc.bridge.pec.model.common;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Where an attendance took place.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_cds_local_atend")
public class CdsLocalAtendimento {

	@Id
	@Column(name = "co_cds_local_atend")
	private Long id;

	@Column(name = "ds_local_atend_exibicao")
	private String localAtendimentoExibicao;
}
