/*
 * Links a soft-tissue finding to a lesion characteristic, each through a lazily loaded
 * many-to-one, and gives the pair its own key. A finding with several characteristics has one row
 * per characteristic, and nothing here blocks duplicate pairs.
 */
package br.gov.bradebex.esus.model.res.odonto.evolucaoodonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.odonto.odontograma.TecidoMoleLesao;
import lombok.Getter;
import lombok.Setter;

/**
 * A lesion characteristic seen on a soft-tissue finding.
 */
@Getter
@Setter
@Entity
@Table(name = "rl_tecido_mole_lesao")
public class RlTecidoMoleLesao {

	@Id
	@Column(name = "co_seq_rl_tecido_mole_lesao")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tecido_mole")
	private TecidoMole tecidoMole;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tecido_mole_lesao")
	private TecidoMoleLesao lesao;
}
