/*
 * A professional as sync data, known on the server by serverId and carrying nome, cpf and cns.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class ProfissionalSyncDTO {

	private Long serverId;
	private String nome;
	private String cpf;
	private String cns;
}
