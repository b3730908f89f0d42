package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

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

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_proced_exame_especifico")
	private ProcedimentoExameDetalheEspecifico procedimentoExameDetalheEspecifico;
}
