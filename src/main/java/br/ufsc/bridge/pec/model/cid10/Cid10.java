/*
 * Maps tb_cid10 rows; equals and hashCode use only id, so two instances with the same id are equal
 * even if their code or name differ.
 */
package br.ufsc.bridge.pec.model.cid10;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_cid10")
@EqualsAndHashCode(of = "id")
public class Cid10 {

	@Id
	@Column(name = "co_cid10")
	private Long id;

	@Column(name = "nu_cid10")
	private String codigoCid10;

	@Column(name = "no_cid10")
	private String nomeCid10;
}
