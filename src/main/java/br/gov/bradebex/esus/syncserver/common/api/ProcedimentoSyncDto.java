/*
 * A procedure as sync data: its code, nome, nomeFiltro, an ativo flag and the date it was last
 * updated.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class ProcedimentoSyncDto {

	private String codigoProcedimento;
	private String nome;
	private String nomeFiltro;
	private Boolean ativo;
	private Date dataAtualizacao;
}
