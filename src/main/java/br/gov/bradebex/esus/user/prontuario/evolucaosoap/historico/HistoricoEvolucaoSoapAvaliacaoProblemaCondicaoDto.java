/*
 * Carries one assessed problem or condition for the history, as a CIAP code and description and a
 * CID10 code and description, plus a cid11Habilitado switch.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Metafy
@NoArgsConstructor
public class HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto {

	private String ciapCodigo;
	private String ciapDescricao;
	private String cid10Codigo;
	private String cid10Descricao;
	private boolean cid11Habilitado;

	/**
	 * Takes each description before its code, the reverse of the field order, so swapped arguments
	 * would store a description as a code; cid11Habilitado stays false.
	 */
	public HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto(String ciapDescricao, String ciapCodigo, String cid10Descricao, String cid10Codigo) {
		this.ciapDescricao = ciapDescricao;
		this.ciapCodigo = ciapCodigo;
		this.cid10Descricao = cid10Descricao;
		this.cid10Codigo = cid10Codigo;
	}
}
