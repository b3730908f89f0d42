/*
 * A health unit as sync data: its serverId, its cnes code and its name.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class UnidadeSaudeSyncDTO {

	private Long serverId;
	private String cnes;
	private String nome;
}
