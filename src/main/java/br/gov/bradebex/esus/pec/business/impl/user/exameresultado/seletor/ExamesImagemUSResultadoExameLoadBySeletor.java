/*
 * Binds the generic seletor to ExamesImagemUSResultadoExameForm; the exam is chosen by the
 * inherited idResultadoExame.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ExamesImagemUSResultadoExameForm;

public class ExamesImagemUSResultadoExameLoadBySeletor extends ResultadoExameEspecificoSeletor<ExamesImagemUSResultadoExameForm> {
}
