/*
 * Maps the lookup table tb_tipo_elegivel, whose key doubles as an enum code.
 */
package br.gov.bradebex.esus.model.atencaodomiciliar;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.TipoElegivelDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * The conclusion of an eligible evaluation (ids of the app's TConclusaoElegivel).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_tipo_elegivel")
public class TipoElegivel {

	@Id
	@Column(name = "co_tipo_elegivel")
	private Long id;

	/**
	 * Reads the key column a second time, through the converter, to expose it as an enum. Because
	 * it is neither insertable nor updatable, JPA does not write the column twice and changes go
	 * through id alone.
	 */
	@Convert(converter = TipoElegivelDbEnum.DbConverter.class)
	@Column(name = "co_tipo_elegivel", insertable = false, updatable = false)
	private TipoElegivelDbEnum tipoElegivelDbEnum;
}
