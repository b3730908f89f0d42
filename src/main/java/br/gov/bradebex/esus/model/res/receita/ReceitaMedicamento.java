/*
 * Maps one prescribed medicine within a professional attendance. Besides the attendance and the
 * medicine, it lazily links the application route, the treatment time unit, the dose frequency
 * type and optional CIAP and ICD-10 codes. It keeps quantity, dosage text, continuous-use flag,
 * recommendations, duration and frequency text as plain columns.
 */
package br.gov.bradebex.esus.model.res.receita;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import br.ufsc.bridge.pec.model.ciap.Ciap;
import br.ufsc.bridge.pec.model.cid10.Cid10;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_receita_medicamento")
public class ReceitaMedicamento {

	@Id
	@Column(name = "co_seq_receita_medicamento")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_medicamento")
	private Medicamento medicamento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_aplicacao_medicamento")
	private AplicacaoMedicamento aplicacaoMedicamento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_unidade_medida_tempo")
	private UnidadeMedidaTempo medidaTempoTratamento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_receita_tipo_frequencia")
	private ReceitaTipoFrequencia tipoFrequenciaDose;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ciap")
	private Ciap ciap;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cid10")
	private Cid10 cid10;

	@Column(name = "qt_receitada")
	private Integer quantidadeReceitada;

	@Column(name = "ds_posologia")
	private String posologia;

	/**
	 * Mapped through numeric_boolean to a number column; a null column stays null.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_uso_continuo")
	private Boolean usoContinuo;

	@Column(name = "ds_recomendacao")
	private String recomendacoes;

	/**
	 * This is an Integer wrapper, so an unset duration stays null rather than 0; the same holds
	 * for quantidadeReceitada.
	 */
	@Column(name = "qt_duracao_tratamento")
	private Integer qtDuracaoTratamento;

	@Column(name = "ds_frequencia_dose")
	private String frequenciaDose;
}
