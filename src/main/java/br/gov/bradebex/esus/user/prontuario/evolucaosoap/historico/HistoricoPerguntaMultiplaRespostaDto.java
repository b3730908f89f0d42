/*
 * Holds a question text and its list of answer options for the history.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.List;

import br.gov.bradebex.esus.model.res.enums.OpcaoTipoPerguntaDbEnum;

import lombok.Getter;
import lombok.Setter;

/**
 * A question with its answers (none for a heading).
 */
@Getter
@Setter
public class HistoricoPerguntaMultiplaRespostaDto {

	private String pergunta;
	private final List<OpcaoTipoPerguntaDbEnum> respostas;

	public HistoricoPerguntaMultiplaRespostaDto(List<OpcaoTipoPerguntaDbEnum> respostas) {
		// respostas is final and fixed here, with no setter; pergunta is set afterwards. The list
		// is stored as passed, not copied.
		this.respostas = respostas;
	}
}
