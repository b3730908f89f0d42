/*
 * A lotação keyed by serverId, tying a professional's cpf to a unit's cnes, an ine and a cbo2002,
 * with ativo and possuiRecurso flags.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class LotacaoSyncDTO {

	private Long serverId;
	private String cnesUnidadeSaude;
	private String cpfProfissional;
	private String cbo2002Profissional;
	private String ineEquipe;
	private Boolean ativo;
	private Boolean possuiRecurso;
}
