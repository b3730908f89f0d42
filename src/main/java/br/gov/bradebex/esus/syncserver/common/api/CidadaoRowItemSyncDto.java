/*
 * One citizen row of a group, tied to it by idGrupo. Its status, ATIVO or REMOVIDO, tells whether
 * the citizen is still in that group; Lombok generates the accessors.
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
public class CidadaoRowItemSyncDto {

	private String uuid;
	private Long idGrupo;
	private String nome;
	private String cns;
	private String cpf;
	private Boolean stNaoPossuiCpf;
	private Long justificativaNaoPossuiCpf;
	private Date dataNascimento;
	private String sexo;
	private StatusGrupoDbEnum status;
}
