/*
 * Maps a medicine to a JPA entity holding active principle, concentration and supply unit as free
 * text, plus a lazy link to its pharmaceutical form. Both ReceitaMedicamento and MedicamentoCatmat
 * point at it.
 */
package br.gov.bradebex.esus.model.res.receita;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_medicamento")
public class Medicamento {

	@Id
	@Column(name = "co_seq_medicamento")
	private Long id;

	@Column(name = "no_principio_ativo")
	private String principioAtivo;

	@Column(name = "ds_concentracao")
	private String concentracao;

	/**
	 * Plain text here; MedicamentoCatmat instead holds a linked UnidadeMedida for its own supply
	 * unit.
	 */
	@Column(name = "ds_unidade_fornecimento")
	private String unidadeFornecimento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_forma_farmaceutica")
	private FormaFarmaceutica formaFarmaceutica;
}
