/*
 * Specific result form for the tourniquet test. It stores the outcome as a qualitative
 * structured-result enum value, next to the inherited result id.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import br.gov.bradebex.esus.model.res.enums.ResultadoExameEstruturadoQualitativoDbEnum;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class ProvaDoLacoResultadoExameForm extends ResultadoExameEspecificoForm {

	private ResultadoExameEstruturadoQualitativoDbEnum tipoProvaDoLaco;
}
