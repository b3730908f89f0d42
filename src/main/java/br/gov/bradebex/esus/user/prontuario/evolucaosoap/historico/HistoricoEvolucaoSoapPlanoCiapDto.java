/*
 * Holds one plan line: a note, a CIAP code and description, and a procedure code and description.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HistoricoEvolucaoSoapPlanoCiapDto {

	private String nota;
	private String ciapCodigo;
	private String ciapDescricao;
	private String procedimentoCodigo;
	private String procedimentoDescricao;
}
