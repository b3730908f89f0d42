/*
 * Concrete CT imaging form that only inherits the imaging result and result id.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import br.ufsc.bridge.metafy.Metafy;

@Metafy
public class ExamesImagemTCResultadoExameForm extends ExamesImagemResultadoExameForm {
}
