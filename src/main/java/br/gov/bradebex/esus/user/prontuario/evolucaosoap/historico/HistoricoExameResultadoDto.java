/*
 * Carries one exam entry for the history: the procedure and its reference procedure, the request,
 * execution and result dates, a description and the kind of specific result.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;
import java.util.List;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProcedimentoExameDetalheEspecificoDbEnum;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A checked exam result; especificos holds the formatted lines of a specific result.
 */
@Getter
@Setter
@Metafy
@NoArgsConstructor
public class HistoricoExameResultadoDto {

	private Long id;
	private String procedimentoCodigo;
	private String procedimentoNome;
	private Date dataSolicitacao;
	private Date dataResultado;
	private Date dataRealizacao;
	private String descricao;
	private ProcedimentoExameDetalheEspecificoDbEnum especifico;
	private Boolean procedimentoDab;
	private String procedimentoCodigoReferencia;
	private String procedimentoNomeReferencia;
	/**
	 * Has no initializer, so it stays null until set, unlike the list fields of sibling DTOs that
	 * start empty.
	 */
	private List<String> especificos;

	/**
	 * Takes the name before the code; every other field, including dates, flags and especificos,
	 * stays null.
	 */
	public HistoricoExameResultadoDto(String procedimentoNome, String procedimentoCodigo) {
		this.procedimentoNome = procedimentoNome;
		this.procedimentoCodigo = procedimentoCodigo;
	}
}
