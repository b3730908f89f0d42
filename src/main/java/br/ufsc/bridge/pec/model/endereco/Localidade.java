/*
 * Maps tb_localidade rows: a name, a situation code, CEP text from nu_cep8, an IBGE code and a
 * lazy link to a state.
 */
package br.ufsc.bridge.pec.model.endereco;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_localidade")
public class Localidade {

	@Id
	@Column(name = "co_localidade")
	private Long id;

	@Column(name = "no_localidade")
	private String nome;

	@Column(name = "co_situacao_localidade")
	private String coSituacaoLocalidade;

	@Column(name = "nu_cep8")
	private String cep8;

	@Column(name = "co_ibge")
	private String ibge;

	/**
	 * Lazy: the state is loaded on the first call to getUf, within an open persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_uf")
	private UF uf;
}
