/*
 * Maps the ways of applying a medicine, referenced by ReceitaMedicamento through
 * co_aplicacao_medicamento; each row has a code and a name.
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
@Table(name = "tb_aplicacao_medicamento")
public class AplicacaoMedicamento {

	@Id
	@Column(name = "co_aplicacao_medicamento")
	private Long id;

	@Column(name = "no_aplicacao_medicamento")
	private String nome;
}
