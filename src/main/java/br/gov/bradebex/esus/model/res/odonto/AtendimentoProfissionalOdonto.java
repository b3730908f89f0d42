package br.gov.bradebex.esus.model.res.odonto;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import lombok.Getter;
import lombok.Setter;

/**
 * The dental part of a professional attendance; it shares the attendance's id.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_odonto")
public class AtendimentoProfissionalOdonto {

	@Id
	@Column(name = "co_atend_prof")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof", insertable = false, updatable = false)
	private AtendimentoProfissional atendimentoProfissional;
}
