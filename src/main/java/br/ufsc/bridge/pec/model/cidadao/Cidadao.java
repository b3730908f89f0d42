/*
 * Maps tb_cidadao: identity documents, name fields, birth date, sex, phone numbers and an embedded
 * address whose columns sit in the same table.
 */
package br.ufsc.bridge.pec.model.cidadao;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import br.ufsc.bridge.pec.model.endereco.Endereco;
import br.ufsc.bridge.pec.model.enums.Sexo;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_cidadao")
public class Cidadao {

	@Id
	@Column(name = "co_seq_cidadao")
	private Long id;

	@Column(name = "no_cidadao")
	private String nome;

	@Column(name = "nu_cpf")
	private String cpf;

	@Column(name = "nu_cns")
	private String cns;

	@Column(name = "no_social")
	private String nomeSocial;

	/**
	 * DATE keeps only the calendar day; any time part of the Date is dropped on write.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dt_nascimento")
	private Date dataNascimento;

	/**
	 * Stored as the Sexo constant name, so renaming a constant breaks the reading of existing
	 * rows.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "no_sexo")
	private Sexo sexo;

	/**
	 * Endereco's columns, its foreign keys included, are read from tb_cidadao itself.
	 */
	@Embedded
	private Endereco endereco;

	@Column(name = "nu_telefone_celular")
	private String telefoneCelular;

	@Column(name = "nu_telefone_residencial")
	private String telefoneResidencial;

	@Column(name = "nu_telefone_contato")
	private String telefoneContato;
}
