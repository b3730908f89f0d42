/*
 * Maps tb_ad_resposta, one answer for one question in one home-care attendance. The question is
 * matched by its unique code rather than by a mapped relation, so any version of that question
 * matches.
 */
package br.gov.bradebex.esus.model.atencaodomiciliar;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import lombok.Getter;
import lombok.Setter;

/**
 * The yes/no answer given to a home-care question in one home-care attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ad_resposta")
public class AtencaoDomiciliarResposta {

	@Id
	@Column(name = "co_seq_ad_resposta")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_ad")
	private AtendimentoProfissionalAtencaoDomiciliar atendimentoProfissionalAD;

	@Column(name = "co_unico_ad_questao")
	private Long coUnicoAdQuestao;

	/**
	 * Hibernate's numeric_boolean type stores this as a number: 1 for true and 0 for false.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_resposta")
	private Boolean status;
}
