/*
 * Maps tb_evolucao_avaliacao, the evaluation of one professional attendance: free text, whether a
 * prosthesis is needed, and the dental surveillance types chosen.
 */
package br.gov.bradebex.esus.model.res;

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

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.odonto.TipoVigSaudeBucal;
import lombok.Getter;
import lombok.Setter;

/**
 * The evaluation (A) text of the SOAP record of an attendance, with the dental surveillance findings.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_evolucao_avaliacao")
public class EvolucaoAvaliacao {

	@Id
	@Column(name = "co_seq_evolucao_avaliacao")
	private Long id;

	/**
	 * Many-to-one, so nothing in the mapping stops an attendance from having more than one
	 * evaluation row.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "ds_avaliacao")
	private String descricao;

	/**
	 * Stored as 0 or 1 by numeric_boolean.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_necessidade_protese")
	private Boolean necessidadeDeProtese;

	/**
	 * Owned here and lazy by default; the chosen types are rows of rl_evolucao_avaliacao_vig.
	 */
	@ManyToMany
	@JoinTable(name = "rl_evolucao_avaliacao_vig", joinColumns = @JoinColumn(name = "co_evolucao_avaliacao"),
			inverseJoinColumns = @JoinColumn(name = "co_tipo_vig_saude_bucal"))
	private List<TipoVigSaudeBucal> tipoVigilancia;
}
