package br.gov.bradebex.esus.model.res.enums.puericultura;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * Risk bands of the M-CHAT-R/F scoring: the questionnaire's total (failed items) 0-2 low, 3-7 moderate, 8-20
 * high; the follow-up interview with 0-1 failed items passes (low risk), with 2 or more it screens positive.
 */
@Getter
@AllArgsConstructor
public enum MChatRiscoEnum {
	BAIXO("Risco baixo"), MODERADO("Risco moderado"), ALTO("Risco alto"), POSITIVO("Positivo");

	private final String descricao;

	public static MChatRiscoEnum getRisco(Integer pontuacao) {
		if (pontuacao == null) {
			return null;
		}
		return pontuacao <= 2 ? BAIXO : pontuacao <= 7 ? MODERADO : ALTO;
	}

	public static MChatRiscoEnum getRiscoRf(int falhas) {
		return falhas <= 1 ? BAIXO : POSITIVO;
	}
}
