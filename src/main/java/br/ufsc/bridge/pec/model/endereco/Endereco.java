/*
 * An embeddable address: its text columns and its three lazy foreign keys, to street type,
 * municipality and state, live in the owning entity's table.
 */
package br.ufsc.bridge.pec.model.endereco;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

/**
 * An address kept in the columns of its owner's table.
 */
@Getter
@Setter
@Embeddable
public class Endereco {

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_logradouro")
	private TipoLogradouro tipoLogradouro;

	@Column(name = "ds_logradouro")
	private String logradouro;

	@Column(name = "nu_numero")
	private String numero;

	@Column(name = "ds_complemento")
	private String complemento;

	@Column(name = "no_bairro")
	private String bairro;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_localidade_endereco")
	private Localidade municipio;

	/**
	 * Has its own co_uf column, separate from municipio's uf, so the two states are held apart and
	 * may differ.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_uf")
	private UF uf;
}
