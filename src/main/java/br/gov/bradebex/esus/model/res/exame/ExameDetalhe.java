package br.gov.bradebex.esus.model.res.exame;

import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import lombok.Getter;
import lombok.Setter;

/**
 * A result row of one requested exam; each table names its own id column.
 */
@Getter
@Setter
@MappedSuperclass
public abstract class ExameDetalhe {

	@Id
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_exame_requisitado")
	private ExameRequisitado exameRequisitado;
}
