/*
 * Maps an observation row to a JPA entity holding only its key and a lazily loaded many-to-one
 * link to a professional attendance through co_atend_prof. Since the link is many-to-one, several
 * rows may point at one attendance.
 */
package br.gov.bradebex.esus.model.res.observacao;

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
 * The citizen stayed under observation during this attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_observacao")
public class AtendProfissionalObservacao {

	@Id
	@Column(name = "co_seq_atend_prof_observacao")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;
}
