/*
 * Maps oral-health surveillance types. Each row has a code, a VigilanciaEmSaudeBucalDbEnum saved
 * as its constant name rather than its ordinal, and a description column mapped separately from
 * the enum.
 */
package br.gov.bradebex.esus.model.res.odonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.VigilanciaEmSaudeBucalDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tipo_vig_saude_bucal")
public class TipoVigSaudeBucal {

	@Id
	@Column(name = "co_tipo_vig_saude_bucal")
	private Long id;

	@Enumerated(EnumType.STRING)
	@Column(name = "tp_vig_saude_bucal")
	private VigilanciaEmSaudeBucalDbEnum vigilancia;

	@Column(name = "ds_tipo_vig_saude_bucal")
	private String dsTipoVigSaudeBucal;
}
