/*
 * Maps the lesion characteristics referenced by RlTecidoMoleLesao, keyed by co_tecido_mole_lesao,
 * each with a text description.
 */
package br.gov.bradebex.esus.model.res.odonto.odontograma;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tecido_mole_lesao")
public class TecidoMoleLesao {

	@Id
	@Column(name = "co_tecido_mole_lesao")
	private Long id;

	@Column(name = "ds_caracteristica_lesao")
	private String caracteristicaLesao;
}
