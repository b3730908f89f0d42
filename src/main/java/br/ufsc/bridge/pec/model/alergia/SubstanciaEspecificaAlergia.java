/*
 * Maps tb_substancia_especifica_alergia as a link row: besides its id it holds four lazy foreign
 * keys, to a category, a CBARA substance, an immunobiological and a CATMAT medicine.
 */
package br.ufsc.bridge.pec.model.alergia;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.receita.MedicamentoCatmat;
import br.ufsc.bridge.pec.model.loteimuno.Imunobiologico;
import lombok.Getter;
import lombok.Setter;

/**
 * A substance that can cause an allergy: a CBARA entry, an immunobiological or a CATMAT medicine, of one category.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_substancia_especifica_alergia")
public class SubstanciaEspecificaAlergia {

	@Id
	@Column(name = "co_substancia_especifica_alergia")
	private Long id;

	/**
	 * Each LAZY link loads its target only when its getter is first used, which needs an open
	 * persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_categoria_substancia_alergia")
	private CategoriaSubstanciaAlergia categoria;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_substancia_cbara_alergia")
	private SubstanciaCbaraAlergia substanciaCbara;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_imunobiologico")
	private Imunobiologico imunobiologico;

	/**
	 * Joined like the others, through co_medicamento_catmat, though the target entity lives in
	 * another model package.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_medicamento_catmat")
	private MedicamentoCatmat medicamentoCatmat;
}
