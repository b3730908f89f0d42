/*
 * Maps tb_manifestacao_alergia rows: name, description, synonym text and a code.
 */
package br.ufsc.bridge.pec.model.alergia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_manifestacao_alergia")
public class ManifestacaoAlergia {

	@Id
	@Column(name = "co_manifestacao_alergia")
	private Long id;

	@Column(name = "no_manifestacao")
	private String nome;

	/**
	 * Field codigo maps co_snomed and is held as text, so the code is kept exactly as stored.
	 */
	@Column(name = "co_snomed")
	private String codigo;

	@Column(name = "ds_manifestacao")
	private String descricao;

	@Column(name = "ds_sinonimo")
	private String sinonimo;
}
