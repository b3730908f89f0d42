/*
 * Apart from id, dataInicio and manifestacoes, every attribute is held as a String ready to show.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;
import java.util.List;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * An allergy evaluated in an attendance, with its substance and the manifestations recorded.
 */
@Getter
@Setter
@Metafy
public class HistoricoAvaliacaoAlergiaCondicaoDto {

	private Long id;
	private Date dataInicio;
	private String tipo;
	private String categoriaAgente;
	/**
	 * The agent, substance and immunobiological categories are three separate fields; nothing here
	 * requires any of them to be filled.
	 */
	private String categoriaSubstancia;
	private String categoriaImunobiologico;
	private String criticidade;
	private String grauCerteza;
	private String observacoes;
	/**
	 * The medicine data is kept as two flat strings rather than as a MedicamentoDto.
	 */
	private String principioAtivoMedicamento;
	private String concentracaoMedicamento;
	/**
	 * This field has no initial value, so it is null until a setter fills it.
	 */
	private List<HistoricoAvaliacaoAlergiaManifestacaoDto> manifestacoes;
}
