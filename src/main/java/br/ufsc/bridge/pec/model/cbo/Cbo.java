/*
 * Maps tb_cbo rows: a numeric id, a name, and a separate code held as text in co_cbo_2002 so any
 * leading zeros are kept.
 */
package br.ufsc.bridge.pec.model.cbo;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_cbo")
public class Cbo {

	@Id
	@Column(name = "co_cbo")
	private Long id;

	@Column(name = "no_cbo")
	private String nome;

	@Column(name = "co_cbo_2002")
	private String cbo2002;
}
