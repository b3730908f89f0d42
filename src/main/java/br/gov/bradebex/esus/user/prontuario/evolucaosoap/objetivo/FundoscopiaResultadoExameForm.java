/*
 * Specific result form for fundoscopy. It stores the outcome as a value of the Zika and
 * microcephaly exam result enum, next to the inherited result id.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import br.gov.bradebex.esus.model.res.enums.FichaComplementarZikaMicrocefaliaResultadoExameDbEnum;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class FundoscopiaResultadoExameForm extends ResultadoExameEspecificoForm {

	private FichaComplementarZikaMicrocefaliaResultadoExameDbEnum tipoFundoscopia;
}
