package br.gov.bradebex.esus.model.res.enums.puericultura;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The twenty items of the M-CHAT questionnaire (tb_mchat_aplicacao.tp_pergunta); the category is the item
 * number, which the follow-up (R/F) summary counts once however many rows an item gives.
 */
@Getter
@AllArgsConstructor
public enum MChatPerguntaEnum {
	PERGUNTA_1(1), PERGUNTA_2(2), PERGUNTA_3(3), PERGUNTA_4(4), PERGUNTA_5(5),
	PERGUNTA_6(6), PERGUNTA_7(7), PERGUNTA_8(8), PERGUNTA_9(9), PERGUNTA_10(10),
	PERGUNTA_11(11), PERGUNTA_12(12), PERGUNTA_13(13), PERGUNTA_14(14), PERGUNTA_15(15),
	PERGUNTA_16(16), PERGUNTA_17(17), PERGUNTA_18(18), PERGUNTA_19(19), PERGUNTA_20(20);

	private final Integer categoria;
}
