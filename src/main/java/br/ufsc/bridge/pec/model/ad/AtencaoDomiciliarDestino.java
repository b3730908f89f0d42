package br.ufsc.bridge.pec.model.ad;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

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
}
