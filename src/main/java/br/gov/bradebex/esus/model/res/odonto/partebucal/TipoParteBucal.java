/*
 * Maps the mouth-part types used by EvolucaoOdontologica. tp_parte_bucal maps to a plain String,
 * not an enum, so stored values load unchecked.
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
@Table(name = "tb_tipo_parte_bucal")
public class TipoParteBucal {

	@Id
	@Column(name = "co_tipo_parte_bucal")
	private Long id;

	@Column(name = "tp_parte_bucal")
	private String tipoParteBucalEnum;
}
