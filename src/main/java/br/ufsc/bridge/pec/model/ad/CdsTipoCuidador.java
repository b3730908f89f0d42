/*
 * Maps tb_cds_tipo_cuidador rows, exposing the one key column both as the raw id and as a
 * converted enum.
 */
package br.ufsc.bridge.pec.model.ad;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.CdsTipoCuidadorDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * A caregiver's relation to the citizen (ids of CuidadorDbEnum).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_cds_tipo_cuidador")
public class CdsTipoCuidador {

	@Id
	@Column(name = "co_cds_tipo_cuidador")
	private Long id;

	/**
	 * Shares co_cds_tipo_cuidador with id; being neither insertable nor updatable, it is never
	 * written, so change id to change the row.
	 */
	@Convert(converter = CdsTipoCuidadorDbEnum.DbConverter.class)
	@Column(name = "co_cds_tipo_cuidador", insertable = false, updatable = false)
	private CdsTipoCuidadorDbEnum cdsTipoCuidadorDbEnum;
}
