/*
 * Maps the lookup table tb_cds_conduta, which an attendance lists through
 * rl_atend_prof_cds_conduta.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Convert;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * A conduct or referral of an individual attendance; its id is the conduct's code.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_cds_conduta")
public class CdsConduta {

	@Id
	@Column(name = "co_cds_conduta")
	private Long id;

	@Column(name = "ds_tipo_conduta")
	private String dsTipoConduta;

	/**
	 * The key column read again through the converter to give the referral type. It is read-only,
	 * so only id writes co_cds_conduta.
	 */
	@Convert(converter = TipoEncaminhamentoIndividualDbEnum.DbConverter.class)
	@Column(name = "co_cds_conduta", insertable = false, updatable = false)
	private TipoEncaminhamentoIndividualDbEnum tipoEncaminhamento;
}
