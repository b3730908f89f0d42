/*
 * Maps tb_atend_prof_ad_questao, one question with its answer inside a home-care eligibility
 * record. The rows are saved through the cascade of the parent's questoesElegibilidade.
 */
package br.gov.bradebex.esus.model.atencaodomiciliar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * A question of an eligibility evaluation; status 1 when the condition is present, else 0.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_ad_questao")
public class AtendimentoProfissionalAtencaoDomiciliarQuestao {

	/**
	 * With allocationSize 1, each insert takes the next value from the database sequence, so ids
	 * follow the sequence one to one.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_atend_prof_ad_questao")
	@SequenceGenerator(name = "seq_atend_prof_ad_questao", sequenceName = "seq_atend_prof_ad_questao", allocationSize = 1)
	@Column(name = "co_seq_atend_prof_ad_questao")
	private Long id;

	/**
	 * This is the owning side of the parent's questoesElegibilidade, and only this field writes
	 * co_atend_prof_ad.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_ad")
	private AtendimentoProfissionalAtencaoDomiciliar atendimentoProfissionalAD;

	@Column(name = "ds_questao")
	private String descricao;

	@Column(name = "st_questao")
	private Integer status;

	@Column(name = "nu_ordem")
	private Integer ordem;

	@Column(name = "nu_situacao_presente")
	private Integer situacaoPresente;
}
