package br.gov.bradebex.esus.model.res;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.MappedSuperclass;

import br.ufsc.bridge.pec.model.cbo.Cbo;
import lombok.Getter;
import lombok.Setter;

/**
 * The columns that a shared-care request and a referral guide have alike: the attendance, the CBO
 * the care goes to, the text and the start date.
 */
@Getter
@Setter
@MappedSuperclass
public abstract class CompartilhamentoCuidadoBase {

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_atend_prof")
	private AtendimentoProfissional atendimentoProfissional;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_cbo")
	private Cbo cbo;

	@Column(name = "ds_texto")
	private String texto;

	@Column(name = "dt_inicio")
	private Date dataInicio;
}
