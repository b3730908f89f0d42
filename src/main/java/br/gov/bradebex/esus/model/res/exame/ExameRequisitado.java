/*
 * Maps one exam requested for a patient record, from request to result. It records the procedure
 * and its specific result kind, the attendance that asked for it and the one that recorded the
 * result, and the requisition that groups it. Result rows in the ExameDetalhe tables point back
 * here by co_exame_requisitado. Only the child-care ones are exposed as a collection.
 */
package br.gov.bradebex.esus.model.res.exame;

import java.util.Date;
import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import br.gov.bradebex.esus.model.res.Prontuario;
import br.ufsc.bridge.pec.model.procedimento.Procedimento;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_exame_requisitado")
public class ExameRequisitado {

	@Id
	@Column(name = "co_seq_exame_requisitado")
	private Long id;

	/**
	 * Specific result kind, which is separate from the general procedure below. Each has its own
	 * column.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_proced_exame_especifico")
	private ProcedimentoExameDetalheEspecifico procedimentoExameDetalheEspecifico;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_proced")
	private Procedimento procedimento;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_prontuario")
	private Prontuario prontuario;

	/**
	 * Two independent links to AtendimentoProfissional: this one for the requesting attendance,
	 * the next one for the attendance that gave the result.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_solicitacao")
	private AtendimentoProfissional atendimentoProfissionalSolicitacao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof_resultado")
	private AtendimentoProfissional atendimentoProfissionalResultado;

	/**
	 * Many exams may share one requisition. RequisicaoExame keeps no collection back.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_requisicao_exame")
	private RequisicaoExame requisicaoExame;

	@Column(name = "dt_solicitacao")
	private Date dataSolicitacao;

	@Column(name = "dt_resultado")
	private Date dataResultado;

	@Column(name = "dt_realizacao")
	private Date dataRealizacao;

	@Column(name = "ds_resultado")
	private String resultado;

	@Column(name = "ds_observacao")
	private String observacao;

	/**
	 * numeric_boolean stores the flag as 1 or 0. A null column stays null rather than false.
	 */
	@Type(type = "numeric_boolean")
	@Column(name = "st_conferido")
	private Boolean conferido;

	/**
	 * Inverse side of ExameDetalhePuericultura.exameRequisitado. Adding to this set alone writes
	 * nothing, so the child's own field must be set.
	 */
	@OneToMany(mappedBy = "exameRequisitado")
	private Set<ExameDetalhePuericultura> exameDetalhePuericultura;
}
