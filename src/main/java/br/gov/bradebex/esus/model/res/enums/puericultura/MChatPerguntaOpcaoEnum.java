package br.gov.bradebex.esus.model.res.enums.puericultura;

/**
 * An answer chosen in a follow-up (R/F) question (tb_mchat_pergunta_opcoes.tp_opcao); other answers are kept as
 * text in tb_mchat_pergunta_outros.
 */
public enum MChatPerguntaOpcaoEnum {
	SIM, NAO
}
