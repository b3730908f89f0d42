/*
 * A group as sync data: its own fields plus the rows of its professionals, participants and forms,
 * each row pointing back through idGrupo.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class GrupoAtividadeColetivaSyncDto {

	private Long id;
	private String uuid;
	private String nome;
	private String sigla;
	private Integer tipo;
	private String cor;
	private String cnesUnidadeSaude;
	private Date dataUltimaAtividade;
	/**
	 * The three lists start as empty ArrayLists, so a group without rows gives empty lists instead
	 * of null unless a setter puts null.
	 */
	private List<LotacaoRowItemSyncDto> profissionais = new ArrayList<>();
	private List<CidadaoRowItemSyncDto> participantes = new ArrayList<>();
	private List<FichaAtividadeColetivaRowItemSyncDto> fichas = new ArrayList<>();
}
