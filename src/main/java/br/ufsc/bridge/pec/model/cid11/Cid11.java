/*
 * Maps tb_cid11 rows: a numeric id, the code as text in nu_cid11, and its name; unlike Cid10, it
 * keeps default identity equality.
 */
package br.ufsc.bridge.pec.model.cid11;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_cid11")
public class Cid11 {

	@Id
	@Column(name = "co_cid11")
	private Long id;

	@Column(name = "nu_cid11")
	private String codigoCid11;

	@Column(name = "no_cid11")
	private String nomeCid11;
}
