/*
 * Maps tb_ad_modalidade rows, exposing the one key column both as the raw id and as a converted
 * enum.
 */
package br.ufsc.bridge.pec.model.ad;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.AtencaoDomiciliarModalidadeDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * A home-care modality (ids of AtencaoDomiciliarModalidadeDbEnum).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ad_modalidade")
public class AtencaoDomiciliarModalidade {

	@Id
	@Column(name = "co_ad_modalidade")
	private Long id;

	/**
	 * Shares co_ad_modalidade with id; being neither insertable nor updatable, it is never
	 * written, so setting only this field changes nothing in the database.
	 */
	@Convert(converter = AtencaoDomiciliarModalidadeDbEnum.DbConverter.class)
	@Column(name = "co_ad_modalidade", insertable = false, updatable = false)
	private AtencaoDomiciliarModalidadeDbEnum tipoADModalidade;
}
