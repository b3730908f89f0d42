/*
 * One form row of a group, keyed by uuidFicha and linked through idGrupo; status marks it ATIVO or
 * REMOVIDO, and dataAtualizacao carries its last update.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import java.util.Date;

import br.gov.bradebex.esus.syncserver.common.api.enums.StatusGrupoDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class FichaAtividadeColetivaRowItemSyncDto {

	private String uuidFicha;
	private Long idGrupo;
	private StatusGrupoDbEnum status;
	private Date dataAtualizacao;
}
