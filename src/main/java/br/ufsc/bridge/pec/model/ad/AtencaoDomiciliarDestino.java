/*
 * Maps tb_ad_destino rows, exposing the one key column both as the raw id and as a converted enum.
 */
package br.ufsc.bridge.pec.model.ad;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.CondutaDesfechoDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * A home-care outcome (ids of CondutaDesfechoDbEnum).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ad_destino")
public class AtencaoDomiciliarDestino {

	@Id
	@Column(name = "co_ad_destino")
	private Long id;

	/**
	 * Shares co_ad_destino with id; being neither insertable nor updatable, it is never written,
	 * so change id to change the row.
	 */
	@Convert(converter = CondutaDesfechoDbEnum.DbConverter.class)
	@Column(name = "co_ad_destino", insertable = false, updatable = false)
	private CondutaDesfechoDbEnum tipoCondutaDesfecho;
}
