/*
 * One lotação row listed in GrupoAtividadeColetivaSyncDto.profissionais, with status ATIVO or
 * REMOVIDO for its place in the group.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import br.gov.bradebex.esus.syncserver.common.api.enums.StatusGrupoDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class LotacaoRowItemSyncDto {

	/**
	 * id identifies this row itself, while idGrupo points to the group that owns it.
	 */
	private Long id;
	private Long idGrupo;
	private String nomeProfissional;
	private String cpfProfissional;
	private String cnsProfissional;
	private String cnesUnidadeSaude;
	private String ineEquipe;
	private String cbo2002Profissional;
	private StatusGrupoDbEnum status;
	private String hash;
}
