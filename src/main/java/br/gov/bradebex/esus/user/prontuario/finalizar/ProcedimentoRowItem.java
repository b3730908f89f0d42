package br.gov.bradebex.esus.user.prontuario.finalizar;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A requested exam or procedure with its requisition data.
 */
@Getter
@Setter
@Metafy
@NoArgsConstructor
public class ProcedimentoRowItem {

	/**
	 * The SIGTAP group of the procedures for integrated care offers (OCI).
	 */
	private static final String GRUPO_OCI = "09";

	private Long id;
	private String codigoMS;
	private String nome;
	private Boolean procedimentoDab;
	private String codigoReferencia;
	private String descricaoReferencia;
	private String grupoProcedimento;
	private String justificativaRequisicao;
	private String observacoesRequisicao;
	private String codigoCid10Procedimento;
	private String descricaoCid10Procedimento;
	private String observacaoProcedimento;

	public ProcedimentoRowItem(Long id, String nome, String codigoMS) {
		this.id = id;
		this.nome = nome;
		this.codigoMS = codigoMS;
	}

	public boolean isOci() {
		return GRUPO_OCI.equals(grupoProcedimento);
	}
}
