/*
 * Maps a soft-tissue finding to a JPA entity that may point at a dental attendance, at a dental
 * evolution, or at both. It also holds the affected mouth part, an ICD-10 code and a symptom
 * description. Its lesion characteristics are kept in RlTecidoMoleLesao rows that point back to
 * it.
 */
package br.gov.bradebex.esus.model.res.odonto.evolucaoodonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.odonto.AtendimentoProfissionalOdonto;
import br.gov.bradebex.esus.model.res.odonto.partebucal.ParteBucal;
import br.ufsc.bridge.pec.model.cid10.Cid10;
import lombok.Getter;
import lombok.Setter;

/**
 * A soft-tissue finding, on its own or within a dental evolution.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_tecido_mole")
public class TecidoMole {

	@Id
	@Column(name = "co_seq_tecido_mole")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_odonto")
	private AtendimentoProfissionalOdonto atendimentoProfissionalOdonto;

	/**
	 * Each link is lazy, so it loads on first use and needs an open persistence context at that
	 * moment.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_evolucao_odonto")
	private EvolucaoOdontologica evolucao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_parte_bucal")
	private ParteBucal parteBucal;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10")
	private Cid10 cid10;

	@Column(name = "ds_sintomatologia")
	private String descricaoSintomatologia;
}
