/*
 * Links a requested exam to one exam type of a Zika and microcephaly complementary form. This
 * class owns the co_exame_requisitado foreign key that ExameRequisitado.exameDetalhePuericultura
 * maps back through mappedBy.
 */
package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.AttributeOverride;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.zika.FichaComplementarZikaMicrocefaliaTipoExame;
import lombok.Getter;
import lombok.Setter;

/**
 * A child's exam result of the Zika and microcephaly follow-up.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_exame_puericultura")
@AttributeOverride(name = "id", column = @Column(name = "co_seq_exame_puericultura"))
public class ExameDetalhePuericultura extends ExameDetalhe {

	/**
	 * Lazy, so the exam type loads only when it is first accessed, and that needs an open
	 * persistence context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_ficha_compl_zika_tipo_exame")
	private FichaComplementarZikaMicrocefaliaTipoExame exame;
}
