/*
 * Lookup table of reasons for having no CPF. Ids are assigned rather than generated, so rows carry
 * fixed codes that CidadaoGrupoAtividadeColetiva refers to.
 */
package br.gov.bradebex.esus.model.res.grupoatividadecoletiva;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * Why a citizen has no CPF (reference table).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_justificativa_nao_possui_cpf")
public class JustificativaNaoPossuiCpf {

	@Id
	@Column(name = "co_justificativa_nao_possui_cpf")
	private Long id;

	@Column(name = "no_justificativa")
	private String nome;
}
