/*
 * Maps the dental data of one attendance to a JPA entity whose key is the same co_atend_prof
 * column that links it to AtendimentoProfissional. It adds a lazily loaded consultation type and
 * two lookup lists, each held in a join table keyed by this entity's id.
 */
package br.gov.bradebex.esus.model.res.odonto;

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

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import lombok.Getter;
import lombok.Setter;

/**
 * The dental part of a professional attendance; it shares the attendance's id.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_odonto")
public class AtendimentoProfissionalOdonto {

	/**
	 * The key is written only from this field, because the attendance link below reads the same
	 * column but is marked non-insertable and non-updatable. Setting only the association
	 * therefore leaves the key unset.
	 */
	@Id
	@Column(name = "co_atend_prof")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof", insertable = false, updatable = false)
	private AtendimentoProfissional atendimentoProfissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_consulta_odonto")
	private TipoConsultaOdonto tipoConsultaOdonto;

	/**
	 * No order column is mapped, so list order is not kept between saves.
	 */
	@ManyToMany
	@JoinTable(name = "rl_atend_prof_odonto_encam", joinColumns = @JoinColumn(name = "co_atend_prof_odonto"),
			inverseJoinColumns = @JoinColumn(name = "co_tipo_encam_odonto"))
	private List<TipoEncamOdonto> tipoConduta;

	@ManyToMany
	@JoinTable(name = "rl_atend_prof_odonto_fornecim", joinColumns = @JoinColumn(name = "co_atend_prof_odonto"),
			inverseJoinColumns = @JoinColumn(name = "co_tipo_fornecim_odonto"))
	private List<TipoFornecimentoOdonto> cdsTipoFornecimOdonto;
}
