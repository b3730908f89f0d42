/*
 * Holds a question text and its single answer option for the history.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;

import lombok.Getter;
import lombok.Setter;

/**
 * A question with its one answer.
 */
@Getter
@Setter
public class HistoricoPerguntaUnicaRespostaDto {

	private String pergunta;
	private final OpcaoTipoPerguntaDbEnum resposta;

	public HistoricoPerguntaUnicaRespostaDto(OpcaoTipoPerguntaDbEnum resposta) {
		// resposta is final and fixed here, with no setter, while pergunta is set afterwards.
		this.resposta = resposta;
	}
}
