/*
 * Maps a simplified periodontal record to a JPA entity, linked lazily to the dental attendance
 * through co_atend_prof_odonto. It holds one free-text column per sextant and a general
 * observation.
 */
package br.gov.bradebex.esus.model.res.odonto.periogramasimplificado;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.odonto.AtendimentoProfissionalOdonto;
import lombok.Getter;
import lombok.Setter;

/**
 * The simplified periodontal record of a dental attendance: one evaluation per sextant.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_periograma_simplificado")
public class PeriogramaSimplificado {

	@Id
	@Column(name = "co_seq_periograma_simplificado")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_odonto")
	private AtendimentoProfissionalOdonto atendimentoProfissionalOdonto;

	/**
	 * The sextants are six separate columns numbered 1 to 6 rather than a collection, so code
	 * reading them must name each field. An empty sextant is simply null, and adding another value
	 * would need a new column and field.
	 */
	@Column(name = "ds_avaliacao_sextante_1")
	private String avaliacaoSextante1;

	@Column(name = "ds_avaliacao_sextante_2")
	private String avaliacaoSextante2;

	@Column(name = "ds_avaliacao_sextante_3")
	private String avaliacaoSextante3;

	@Column(name = "ds_avaliacao_sextante_4")
	private String avaliacaoSextante4;

	@Column(name = "ds_avaliacao_sextante_5")
	private String avaliacaoSextante5;

	@Column(name = "ds_avaliacao_sextante_6")
	private String avaliacaoSextante6;

	@Column(name = "ds_observacao")
	private String observacao;
}
