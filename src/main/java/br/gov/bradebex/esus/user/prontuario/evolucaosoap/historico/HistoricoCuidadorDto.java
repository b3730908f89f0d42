/*
 * Holds one caregiver entry for the history: the cns text, a caregiver type value and the
 * caregiver's name.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.CdsTipoCuidadorDbEnum;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoCuidadorDto {

	private String cns;
	private CdsTipoCuidadorDbEnum cuidadorDbEnum;

	private String nomeCuidador;
}
