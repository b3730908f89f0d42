/*
 * Maps the dose-frequency types referenced by ReceitaMedicamento through
 * co_receita_tipo_frequencia; each row has a code and a name.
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
@Table(name = "tb_receita_tipo_frequencia")
public class ReceitaTipoFrequencia {

	@Id
	@Column(name = "co_receita_tipo_frequencia")
	private Long id;

	@Column(name = "no_tipo_frequencia")
	private String tipoFrequencia;
}
