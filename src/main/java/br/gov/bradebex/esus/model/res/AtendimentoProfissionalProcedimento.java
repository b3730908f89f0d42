package br.gov.bradebex.esus.model.res;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.procedimento.Procedimento;
import lombok.Getter;
import lombok.Setter;

/**
 * A procedure done in an attendance; automatico marks one the system added by itself (e.g. the
 * consultation of the attendance's type).
 */
@Getter
@Setter
@Entity
@Table(name = "tb_atend_prof_procedimento")
public class AtendimentoProfissionalProcedimento {

	@Id
	@Column(name = "co_seq_atend_prof_procedimento")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_proced")
	private Procedimento procedimento;

	@Column(name = "st_automatico")
	private Boolean automatico;
}
