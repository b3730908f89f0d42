/*
 * Records a qualitative exam outcome by pointing at one OpcoesResultadoExameQualitativo row
 * instead of storing text. The id and requested-exam link come from ExameDetalhe, with the id
 * column renamed.
 */
package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

/**
 * The qualitative result of a requested exam: the answer chosen among its options.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_resultado_exame_qualitativo")
@AttributeOverride(name = "id", column = @Column(name = "co_seq_resultado_exame_qualitativo"))
public class ResultadoExameQualitativo extends ExameDetalhe {

	/**
	 * Lazy, so the chosen answer loads only when it is first accessed.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_opcoes_res_exame_qualitativo")
	private OpcoesResultadoExameQualitativo resultadoExame;
}
