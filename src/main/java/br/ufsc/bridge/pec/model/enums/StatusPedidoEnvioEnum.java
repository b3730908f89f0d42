package br.ufsc.bridge.pec.model.enums;

import java.util.EnumSet;
import java.util.Set;

public enum StatusPedidoEnvioEnum {
	AGUARDANDO_AVALIACAO, APROVADO, CONCLUIDO, RECUSADO, CANCELADO;

	/**
	 * The requests that no longer lead anywhere.
	 */
	public static Set<StatusPedidoEnvioEnum> getStatusInativo() {
		return EnumSet.of(RECUSADO, CANCELADO);
	}
}
