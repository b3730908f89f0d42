/*
 * Renders a prescription notification as PDF bytes; report failures come out as
 * JasperReportException.
 */
package br.ufsc.bridge.pec.backend.integration;

import br.ufsc.bridge.pec.backend.integration.model.NotificacaoReceitaImpressaoDto;
import br.ufsc.bridge.report.exception.JasperReportException;

public interface NotificacaoReceitaPdfEsusService {

	byte[] generateNotificacaoReceitaPdf(NotificacaoReceitaImpressaoDto notificacao) throws JasperReportException;
}
