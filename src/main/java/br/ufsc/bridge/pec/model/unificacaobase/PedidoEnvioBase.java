/*
 * Maps a request to send this base to another installation. Its id comes from
 * seq_pedido_envio_base one value per insert, and it carries a status and the link of the target
 * installation. StatusPedidoEnvioEnum.getStatusInativo returns RECUSADO and CANCELADO as the
 * statuses that no longer lead anywhere.
 */
package br.ufsc.bridge.pec.model.unificacaobase;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import br.ufsc.bridge.pec.model.enums.StatusPedidoEnvioEnum;
import lombok.Getter;
import lombok.Setter;

/**
 * A request to send this installation's base to another one, when bases are unified.
 */
@Getter
@Setter
@Entity
@Table(name = "tb_pedido_envio_base")
public class PedidoEnvioBase {

	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "seq_pedido_envio_base")
	@SequenceGenerator(name = "seq_pedido_envio_base", sequenceName = "seq_pedido_envio_base", allocationSize = 1)
	@Column(name = "co_seq_pedido_envio_base")
	private Long id;

	/**
	 * Stored by constant name, so renaming a StatusPedidoEnvioEnum constant stops existing rows
	 * from loading.
	 */
	@Enumerated(EnumType.STRING)
	@Column(name = "tp_status")
	private StatusPedidoEnvioEnum status;

	@Column(name = "ds_link_instalacao")
	private String linkInstalacao;
}
