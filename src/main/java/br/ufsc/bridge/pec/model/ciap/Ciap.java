/*
 * Maps tb_ciap rows: the surrogate key co_seq_ciap is separate from codigoCiap, the code string,
 * while descricao holds its text.
 */
package br.ufsc.bridge.pec.model.ciap;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_ciap")
public class Ciap {

	@Id
	@Column(name = "co_seq_ciap")
	private Long id;

	@Column(name = "co_ciap")
	private String codigoCiap;

	@Column(name = "ds_ciap")
	private String descricao;
}
