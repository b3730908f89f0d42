/*
 * Lookup row naming the specific result kind of an exam procedure. ExameRequisitado links to it by
 * co_proced_exame_especifico. Its id is assigned rather than generated.
 */
package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Id;
import javax.persistence.Table;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProcedimentoExameDetalheEspecificoDbEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * The specific result kind of an exam procedure.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_proced_exame_especifico")
public class ProcedimentoExameDetalheEspecifico {

	@Id
	@Column(name = "co_proced_exame_especifico")
	private Long id;

	/**
	 * EnumType.STRING stores the constant's name. Renaming a constant breaks existing rows, but
	 * reordering constants does not.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_exame_especifico")
	private ProcedimentoExameDetalheEspecificoDbEnum procedimentoExameDetalheEspecifico;
}
