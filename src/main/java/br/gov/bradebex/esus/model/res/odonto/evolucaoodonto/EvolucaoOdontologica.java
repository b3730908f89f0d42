/*
 * Maps one dental evolution entry to a JPA entity, tied lazily to the dental attendance through
 * co_atend_prof_odonto and to a mouth-part type. The part is described twice: by the
 * TipoParteBucal link and by free text in ds_parte_bucal. The procedures done are held in a join
 * table.
 */
package br.gov.bradebex.esus.model.res.odonto.evolucaoodonto;

import java.util.List;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.odonto.AtendimentoProfissionalOdonto;
import br.gov.bradebex.esus.model.res.odonto.partebucal.TipoParteBucal;
import br.ufsc.bridge.pec.model.procedimento.Procedimento;
import lombok.Getter;
import lombok.Setter;

/**
 * A dental evolution: what was done on a part of the mouth.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_odonto")
public class EvolucaoOdontologica {

	@Id
	@Column(name = "co_seq_evolucao_odonto")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_odonto")
	private AtendimentoProfissionalOdonto atendimentoProfissionalOdonto;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_parte_bucal")
	private TipoParteBucal tipoParteBucal;

	@Column(name = "ds_parte_bucal")
	private String descricaoParteBucal;

	@Column(name = "ds_observacao")
	private String observacao;

	/**
	 * This is a default lazy many-to-many, so procedures load on first access to the list. With no
	 * order column, their saved order is not kept.
	 */
	@ManyToMany
	@JoinTable(name = "rl_evolucao_odonto_proced", joinColumns = @JoinColumn(name = "co_evolucao_odonto"),
			inverseJoinColumns = @JoinColumn(name = "co_proced"))
	private List<Procedimento> procedimentos;
}
