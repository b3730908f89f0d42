package br.ufsc.bridge.pec.model.ad;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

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
}
