/*
 * One manifestation listed under HistoricoAvaliacaoAlergiaCondicaoDto.manifestacoes: its nome,
 * codigo, descricao and sinonimo.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoAvaliacaoAlergiaManifestacaoDto {

	private String nome;
	private String codigo;
	private String descricao;
	private String sinonimo;
}
