/*
 * Holds one plan line coded in CID11: a note, the CID11 code and its description.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoEvolucaoSoapPlanoCid11Dto {

	private String nota;
	private String cid11Codigo;
	private String cid11Descricao;
}
