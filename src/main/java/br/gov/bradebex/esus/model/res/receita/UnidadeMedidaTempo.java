/*
 * Maps the time units referenced by ReceitaMedicamento for treatment duration; each row has a code
 * and the unit's name.
 */
package br.gov.bradebex.esus.model.res.receita;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_unidade_medida_tempo")
public class UnidadeMedidaTempo {

	@Id
	@Column(name = "co_unidade_medida_tempo")
	private Long id;

	@Column(name = "no_unidade_medida_tempo")
	private String unidadeMedida;
}
