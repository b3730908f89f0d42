/*
 * Maps the mouth parts referenced by TecidoMole through co_parte_bucal; each row has a code and a
 * text description.
 */
package br.gov.bradebex.esus.model.res.odonto.partebucal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_parte_bucal")
public class ParteBucal {

	@Id
	@Column(name = "co_parte_bucal")
	private Long id;

	@Column(name = "ds_parte_bucal")
	private String descricao;
}
