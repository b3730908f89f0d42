package br.ufsc.bridge.pec.model.ad;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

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
}
