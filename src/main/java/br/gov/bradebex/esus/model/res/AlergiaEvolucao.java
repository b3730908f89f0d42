/*
 * Maps tb_alergia_evolucao, one evaluation of an allergy in one professional attendance. The key
 * is assigned rather than generated. Criticality, certainty, reaction type and manifestations are
 * lookup rows, reached lazily or through a join table.
 */
package br.gov.bradebex.esus.model.res;

import java.util.Date;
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

import br.ufsc.bridge.pec.model.alergia.GrauCertezaAlergia;
import br.ufsc.bridge.pec.model.alergia.ManifestacaoAlergia;
import br.ufsc.bridge.pec.model.alergia.TipoReacaoAlergia;
import lombok.Getter;
import lombok.Setter;

/**
 * One evaluation of an allergy in a professional attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_alergia_evolucao")
public class AlergiaEvolucao {

	@Id
	@Column(name = "co_seq_alergia_evolucao")
	private Long id;

	/**
	 * Matches Alergia.coUnicoAlergia by value, so all evaluations of one allergy can be gathered
	 * by this code although no relation is mapped.
	 */
	@Column(name = "co_unico_alergia")
	private Long coUnicoAlergia;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "dt_inicio")
	private Date dataInicio;

	@Column(name = "ds_observacao")
	private String observacao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_criticidade_alergia")
	private CriticidadeAlergia criticidade;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_grau_certeza_alergia")
	private GrauCertezaAlergia grauCerteza;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_tipo_reacao_alergia")
	private TipoReacaoAlergia tipoReacao;

	/**
	 * This side owns rl_alergia_evolucao_manifestacao. A many-to-many is lazy by default in JPA,
	 * so the list loads on first access.
	 */
	@ManyToMany
	@JoinTable(name = "rl_alergia_evolucao_manifestacao", joinColumns = @JoinColumn(name = "co_alergia_evolucao"),
			inverseJoinColumns = @JoinColumn(name = "co_manifestacao_alergia"))
	private List<ManifestacaoAlergia> manifestacoes;
}
