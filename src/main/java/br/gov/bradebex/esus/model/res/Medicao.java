/*
 * Maps a row of tb_medicao to an entity with Lombok accessors; each row belongs to one attendance
 * and carries a set of measurements, all held in wrapper types, so any of them may be null when
 * not taken.
 */
package br.gov.bradebex.esus.model.res;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * The measurements taken in an attendance; medicaoAnterior marks one the professional copied in from an earlier
 * record.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_medicao")
public class Medicao {

	@Id
	@Column(name = "co_seq_medicao")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@Column(name = "dt_medicao")
	private Date dataMedicao;

	@Column(name = "nu_medicao_peso")
	private Double peso;

	@Column(name = "nu_medicao_altura")
	private Double altura;

	@Column(name = "nu_medicao_perimetro_cefalico")
	private Double perimetroCefalico;

	/**
	 * A plain Boolean mapping, unlike the numeric_boolean type used on EvolucaoObjetivo, so it
	 * follows the provider's default boolean column handling.
	 */
	@Column(name = "st_medicao_anterior")
	private Boolean medicaoAnterior;

	@Column(name = "dt_ultima_menstruacao")
	private Date dum;

	@Column(name = "nu_medicao_altura_uterina")
	private Double valorAlturaUterina;

	@Column(name = "nu_medicao_bcf")
	private Integer valorBatimentoCardiacoFetal;

	/**
	 * A second fetal heart rate column beside the first, so one measurement row can hold two
	 * values.
	 */
	@Column(name = "nu_medicao_bcf_2")
	private Integer valorBatimentoCardiacoFetal2;

	@Column(name = "nu_medicao_pressao_arterial")
	private String valorPressaoArterial;

	@Column(name = "nu_medicao_frequencia_cardiaca")
	private Integer valorFrequenciaCardiaca;
}
