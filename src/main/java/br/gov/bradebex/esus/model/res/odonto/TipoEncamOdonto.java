/*
 * Maps the dental referral types listed through AtendimentoProfissionalOdonto's referral join
 * table. Each row has a code, a TipoEncaminhamentoOdontoDbEnum stored by constant name, and a
 * free-text description kept apart from the enum.
 */
package br.gov.bradebex.esus.model.res.odonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoOdontoDbEnum;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_tipo_encam_odonto")
public class TipoEncamOdonto {

	@Id
	@Column(name = "co_tipo_encam_odonto")
	private Long id;

	@Enumerated(EnumType.STRING)
	@Column(name = "tp_encam_odonto")
	private TipoEncaminhamentoOdontoDbEnum tipoEncaminhamento;

	@Column(name = "ds_tipo_encam_odonto")
	private String dsTipoEncaminhamentoOdonto;
}
