package br.gov.bradebex.esus.model.res.mchat;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import lombok.Getter;
import lombok.Setter;

/**
 * The M-CHAT applied in a child-care attendance: the plain questionnaire's score, or for the follow-up
 * (isMchatRf) the number of failed items.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_mchat")
public class Mchat {

	@Id
	@Column(name = "co_seq_mchat")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "nu_pontuacao")
	private Integer pontuacao;

	@Type(type = "numeric_boolean")
	@Column(name = "st_mchat_rf")
	private Boolean isMchatRf;
}
