package br.ufsc.bridge.pec.model.vacinacao;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.Type;

import br.ufsc.bridge.pec.model.loteimuno.Imunobiologico;
import lombok.Getter;
import lombok.Setter;

/**
 * One dose recorded in a vaccination; registroAnterior marks a dose given earlier and only
 * written down in this attendance.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_registro_vacinacao")
public class RegistroVacinacao {

	@Id
	@Column(name = "co_seq_registro_vacinacao")
	private Long id;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_vacinacao")
	private Vacinacao vacinacao;

	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "co_imunobiologico")
	private Imunobiologico imunobiologico;

	@Column(name = "dt_aplicacao")
	private Date dataAplicacao;

	@Type(type = "numeric_boolean")
	@Column(name = "st_registro_anterior")
	private Boolean registroAnterior;
}
