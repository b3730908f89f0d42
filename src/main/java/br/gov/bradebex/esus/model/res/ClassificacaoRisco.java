/*
 * Maps the lookup table tb_classificacao_risco, read through
 * AtendimentoProfissional.classificacaoRisco. Its key is assigned, and the name column holds the
 * classification's label.
 */
package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * The risk classification given in the initial listening.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_classificacao_risco")
public class ClassificacaoRisco {

	@Id
	@Column(name = "co_classificacao_risco")
	private Long id;

	@Column(name = "no_classificacao_risco")
	private String classificacaoRisco;
}
