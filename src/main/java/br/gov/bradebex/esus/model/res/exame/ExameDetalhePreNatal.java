/*
 * Holds the ultrasound dating of a prenatal exam: the expected delivery date and the gestational
 * age. The id and exam link are inherited from ExameDetalhe.
 */
package br.gov.bradebex.esus.model.res.exame;

import java.util.Date;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_exame_prenatal")
@AttributeOverride(name = "id", column = @Column(name = "co_seq_exame_prenatal"))
public class ExameDetalhePreNatal extends ExameDetalhe {

	/**
	 * TemporalType.DATE keeps only the calendar day, so any time part of the Date is dropped on
	 * write.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dt_dpp_eco")
	private Date dppEco;

	/**
	 * The gestational age is split over two columns, days here and weeks below, and both are
	 * needed to read it.
	 */
	@Column(name = "nu_idade_gestacional_eco_dias")
	private Integer idadeDiasGestacionalEco;

	@Column(name = "nu_idade_gestacional_eco_semanas")
	private Integer idadeSemanasGestacionalEco;
}
