/*
 * Ties a medicine to a supply unit of measure, both through lazy many-to-one links. Several rows
 * may share one Medicamento, each with its own key and unit.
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
@Table(name = "tb_medicamento_catmat")
public class MedicamentoCatmat {

	@Id
	@Column(name = "co_seq_medicamento_catmat")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_medicamento")
	private Medicamento medicamento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_unidade_fornecimento")
	private UnidadeMedida unidadeFornecimento;
}
