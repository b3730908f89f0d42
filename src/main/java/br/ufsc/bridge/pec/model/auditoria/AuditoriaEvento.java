/*
 * Maps tb_auditoria_evento: one audited event with its type, user code, free-text details and
 * timestamp; the id comes from a database sequence when the entity is persisted.
 */
package br.ufsc.bridge.pec.model.auditoria;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(name = "tb_auditoria_evento")
public class AuditoriaEvento {

	/**
	 * allocationSize 1 asks the sequence for one value per insert, so ids match
	 * seq_auditoria_evento's values one to one.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_auditoria_evento")
	@SequenceGenerator(name = "seq_auditoria_evento", sequenceName = "seq_auditoria_evento", allocationSize = 1)
	@Column(name = "co_seq_auditoria_evento")
	private Long id;

	/**
	 * Stored by constant name, so renaming a constant in AuditoriaEventosTipoEnum makes existing
	 * rows fail to load.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_evento")
	private AuditoriaEventosTipoEnum tipo;

	@Column(name = "co_usuario")
	private Long codigoUsuario;

	@Column(name = "ds_detalhes")
	private String detalhes;

	@Temporal(TemporalType.TIMESTAMP)
	@Column(name = "dt_evento")
	private Date data;
}
