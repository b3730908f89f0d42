/*
 * Carries one prescribed medicine's data for the history listing: quantity and posology, supply
 * unit, use and period, dose frequency, and the CIAP or CID10 reason. It has plain Lombok
 * accessors and the default constructor, and computes nothing.
 */
package br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A medicine prescribed in an attendance, as the history shows it.
 */
@Getter
@Setter
@Metafy
public class HistoricoMedicamentoDto {

	private Long id;
	private Integer quantidade;
	private String posologia;
	private String nome;
	private String concentracao;
	private String unidadeFornecimentoManual;
	private String unidadeFornecimento;
	private String aplicacaoUso;
	private Boolean usoContinuo;
	private String recomendacoes;
	private Integer periodo;
	private String frequenciaDose;
	private String frequenciaEnum;
	private String unidadeTempo;
	private String ciapDescricao;
	private String ciapCodigo;
	private String cid10Descricao;
	private String cid10Codigo;
	/**
	 * Boxed, so besides true or false it can also be null.
	 */
	private Boolean isMotivoPrescricaoEnabled;
}
