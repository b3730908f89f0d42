/*
 * Stores one IVCF result recorded in a professional attendance: the numeric result, its date, and
 * a flag for each of the thirteen signals checked. Each flag column holds 1 or 0 through
 * Hibernate's numeric_boolean type. The id is assigned rather than generated.
 */
package br.gov.bradebex.esus.model.res.ivcf;

import java.util.Date;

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
 * The IVCF (frailty index of an elderly person) recorded in an attendance: its result and the signals found.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_ivcf")
public class Ivcf {

	/**
	 * Assigned id: no generator, so the caller must set it before persisting.
	 */
	@Id
	@Column(name = "co_seq_ivcf")
	private Long id;

	/**
	 * Lazy, so the attendance loads only when it is first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	/**
	 * Integer wrapper, so a missing result reads as null, not 0. Nothing here relates it to the
	 * flags below.
	 */
	@Column(name = "nu_resultado")
	private Integer resultado;

	@Column(name = "dt_resultado")
	private Date dataResultado;

	/**
	 * Every hasSg flag is a Boolean wrapper over a 1/0 column, so an empty column reads as null
	 * rather than false, and callers must handle all three values.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_idade")
	private Boolean hasSgIdade;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_percepcao_saude")
	private Boolean hasSgPercepcaoSaude;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_avd_instrumental")
	private Boolean hasSgAvdInstrumental;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_avd_basica")
	private Boolean hasSgAvdBasica;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_cognicao")
	private Boolean hasSgCognicao;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_humor")
	private Boolean hasSgHumor;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_alcance_preensao_pinca")
	private Boolean hasSgAlcancePreensaoPinca;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_cap_aerobica_muscular")
	private Boolean hasSgCapAerobicaMuscular;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_marcha")
	private Boolean hasSgMarcha;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_continencia")
	private Boolean hasSgContinencia;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_visao")
	private Boolean hasSgVisao;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_audicao")
	private Boolean hasSgAudicao;

	@Type(type = "numeric_boolean")
	@Column(name = "st_sg_comorbidade")
	private Boolean hasSgComorbidade;
}
