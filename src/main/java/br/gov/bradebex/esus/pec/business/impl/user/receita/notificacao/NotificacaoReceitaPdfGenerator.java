/*
 * Spring service that renders a prescription notification DTO into PDF bytes with JasperReports.
 * It refuses a blank SNCR number and picks the template by prescription type. It passes the DTO,
 * the type's letter, the field markup from NotificacaoReceitaLayoutAdjuster and a QR code for the
 * SNCR lookup. JasperCacheGenerator then fills the report, running adjustPrescricaoBorder as the
 * post-fill step.
 */
package br.gov.bradebex.esus.pec.business.impl.user.receita.notificacao;

import br.gov.bradebex.esus.enums.TipoReceita;
import br.ufsc.bridge.pec.backend.integration.NotificacaoReceitaPdfEsusService;
import br.ufsc.bridge.pec.backend.integration.model.NotificacaoReceitaImpressaoDto;
import br.ufsc.bridge.pec.backend.report.repository.JasperCacheGenerator;
import br.ufsc.bridge.pec.backend.report.util.JasperUtils;
import br.ufsc.bridge.report.JasperGeneratorBuilder;
import br.ufsc.bridge.report.exception.JasperReportException;

import org.apache.commons.lang3.StringUtils;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;
import org.springframework.web.util.UriComponentsBuilder;

@Component
@Primary
public class NotificacaoReceitaPdfGenerator implements NotificacaoReceitaPdfEsusService {

	private static final String JRXML_NOTIFICACAO_RECEITA = "/jasper/receita/impressao_receita_digital_notificacao";
	private static final String JRXML_NOTIFICACAO_RECEITA_RETINOIDES = "/jasper/receita/impressao_receita_digital_notificacao_retinoides";
	private static final String URL_CONSULTA_SNCR = "https://sncr.anvisa.gov.br/receita/consultar";

	private final JasperCacheGenerator jasperCacheGenerator;

	@Override
	public byte[] generateNotificacaoReceitaPdf(final NotificacaoReceitaImpressaoDto notificacao)
			throws JasperReportException {
		if (StringUtils.isBlank(notificacao.getNumeroSncr())) {
			throw new JasperReportException(
					"A numeração SNCR é obrigatória para gerar a notificação de receita.");
		}

		// The template is resolved first, so an unsupported type throws IllegalArgumentException
		// before any layout is measured.
		final JasperGeneratorBuilder builder = JasperGeneratorBuilder
				.create(getNotificacaoReceitaJrxml(notificacao.getTipo()))
				.dataObject(notificacao)
				.parametro("SIGLA", getSiglaNotificacao(notificacao.getTipo()))
				.parametro("FIELDS", NotificacaoReceitaLayoutAdjuster.calculateNotificacaoReceitaLayout(notificacao));

		// The number goes into the numero query parameter, percent-encoded by encode().
		final String urlConsultaSncr = UriComponentsBuilder.fromHttpUrl(URL_CONSULTA_SNCR)
				.queryParam("numero", notificacao.getNumeroSncr())
				.build()
				.encode()
				.toUriString();
		builder.parametro("QR_CODE", JasperUtils.generateQRCodeSvg(urlConsultaSncr));

		// The callback checks that the filled report is one page and stretches the prescription
		// frame.
		return jasperCacheGenerator.generate(builder,
				NotificacaoReceitaLayoutAdjuster::adjustPrescricaoBorder);
	}

	private static String getSiglaNotificacao(final TipoReceita tipo) {
		// Only NRA, NRB and NRB2 have a letter; NRR and any other type get null.
		return switch (tipo) {
			case NRA -> "A";
			case NRB -> "B";
			case NRB2 -> "B2";
			default -> null;
		};
	}

	private static String getNotificacaoReceitaJrxml(final TipoReceita tipo) {
		// Retinoid prescriptions use their own template; any type outside these four is refused.
		return switch (tipo) {
			case NRA, NRB, NRB2 -> JRXML_NOTIFICACAO_RECEITA;
			case NRR -> JRXML_NOTIFICACAO_RECEITA_RETINOIDES;
			default -> throw new IllegalArgumentException("Tipo de receita não suportado: " + tipo);
		};
	}

	public NotificacaoReceitaPdfGenerator(final JasperCacheGenerator jasperCacheGenerator) {
		this.jasperCacheGenerator = jasperCacheGenerator;
	}

}
