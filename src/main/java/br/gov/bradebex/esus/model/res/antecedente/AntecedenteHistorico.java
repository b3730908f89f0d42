/*
 * Maps a row of tb_antecedente_historico to an entity with Lombok accessors; it belongs to one
 * attendance, and its individual values live in AntecedenteItem rows that point back to it.
 */
package br.gov.bradebex.esus.model.res.antecedente;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import lombok.Getter;
import lombok.Setter;

/**
 * The antecedents recorded in an attendance, with the child's measurements at birth.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_antecedente_historico")
public class AntecedenteHistorico {

	@Id
	@Column(name = "co_seq_antecedente_historico")
	private Long id;

	/**
	 * Named atendProf here, unlike atendimentoProfissional in the other entities, so
	 * property-based queries must use this name.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendProf;

	@Column(name = "nu_peso_nascer")
	private Double pesoAoNascer;

	@Column(name = "nu_comprimento_nascer")
	private Double comprimentoAoNascer;

	@Column(name = "nu_perimetro_cefalico_nascer")
	private Double perimetroCefalicoAoNascer;
}
