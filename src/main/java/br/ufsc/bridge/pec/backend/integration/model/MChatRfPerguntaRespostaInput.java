package br.ufsc.bridge.pec.backend.integration.model;

import br.gov.bradebex.esus.model.res.enums.puericultura.MChatPerguntaEnum;
import br.gov.bradebex.esus.model.res.enums.puericultura.MChatPerguntaOpcaoEnum;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One answer of the M-CHAT follow-up: the question, whether the child passed it, the option chosen and any
 * other text.
 */
@Getter
@AllArgsConstructor
public class MChatRfPerguntaRespostaInput {

	private final MChatPerguntaEnum pergunta;
	private final Boolean stPassou;
	private final MChatPerguntaOpcaoEnum opcao;
	private final String dsOutros;
}
