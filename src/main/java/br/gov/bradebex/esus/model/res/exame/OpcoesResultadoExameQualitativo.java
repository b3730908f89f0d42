/*
 * Lookup row for one answer a qualitative exam result can take. ResultadoExameQualitativo points
 * to it to record the answer chosen. Its id is assigned rather than generated.
 */
package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.enums.ResultadoExameEstruturadoQualitativoDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * An answer that a qualitative exam result may take.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_opcoes_res_exame_qualitativo")
public class OpcoesResultadoExameQualitativo {

	@Id
	@Column(name = "co_opcoes_res_exame_qualitativo")
	private Long id;

	/**
	 * EnumType.STRING stores the constant's name. Renaming a constant breaks existing rows, but
	 * reordering constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_resultado_exame_estruturado")
	private ResultadoExameEstruturadoQualitativoDbEnum resultadoExameEstruturadoQualitativo;
}
