/*
 * Maps tb_ad_origem rows, exposing the one key column both as the raw id and as a converted enum.
 */
package br.ufsc.bridge.pec.model.ad;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarOrigemDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * Where a home-care citizen comes from (ids of the app's TOrigemAd).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ad_origem")
public class AtencaoDomiciliarOrigem {

	@Id
	@Column(name = "co_ad_origem")
	private Long id;

	/**
	 * Shares co_ad_origem with id; being neither insertable nor updatable, it is never written, so
	 * setting only this field changes nothing stored.
	 */
	@Convert(converter = AtencaoDomiciliarOrigemDbEnum.DbConverter.class)
	@Column(name = "co_ad_origem", insertable = false, updatable = false)
	private AtencaoDomiciliarOrigemDbEnum atencaoDomiciliarOrigemDbEnum;
}
