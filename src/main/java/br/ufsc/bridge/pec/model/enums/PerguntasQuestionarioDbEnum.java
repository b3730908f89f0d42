/*
 * Fixes the text of each questionnaire question by its row id, with 101 to 110, 201 to 221 and 301
 * to 310 as three blocks whose constant names start with the age group. A stored id is turned back
 * into its constant by getEnumById. Some texts repeat across blocks: "A criança ontem tomou leite
 * do peito?" is both 101 and 201, and "Se sim, quantas vezes?" is both 203 and 205. Only the id
 * tells one question from another, never the text.
 */
package br.ufsc.bridge.pec.model.enums;

import java.util.Arrays;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The questions of the food-consumption markers questionnaires, by the ids of tb_qst_pergunta; a text ends without
 * the colon that the history detail adds.
 */
@Getter
@AllArgsConstructor
public enum PerguntasQuestionarioDbEnum {
	MENOR_SEIS_MESES_LEITE_DO_PEITO(101L, "A criança ontem tomou leite do peito?"),
	/**
	 * The text ends open, with no question mark, and the entries after it, 103 to 110, each name
	 * one food or drink.
	 */
	MENOR_SEIS_MESES_CONSUMIU(102L, "Ontem a criança consumiu"),
	MENOR_SEIS_MESES_MINGAU(103L, "Mingau"),
	MENOR_SEIS_MESES_AGUA_CHA(104L, "Água/chá"),
	MENOR_SEIS_MESES_LEITE_DE_VACA(105L, "Leite de vaca"),
	MENOR_SEIS_MESES_FORMULA_INFANTIL(106L, "Fórmula infantil"),
	MENOR_SEIS_MESES_SUCO_DE_FRUTA(107L, "Suco de fruta"),
	MENOR_SEIS_MESES_FRUTA(108L, "Fruta"),
	MENOR_SEIS_MESES_COMIDA_DE_SAL(109L, "Comida de sal (de panela, papa ou sopa)"),
	MENOR_SEIS_MESES_OUTROS_ALIMENTOS(110L, "Outros alimentos/bebidas"),
	SEIS_A_VINTE_TRES_MESES_LEITE_DO_PEITO(201L, "A criança ontem tomou leite do peito?"),
	SEIS_A_VINTE_TRES_MESES_FRUTA_INTEIRA(202L, "Ontem a criança comeu fruta inteira, em pedaço ou amassada?"),
	/**
	 * This text only makes sense read after 202. The same text as 205 follows 204, so anything
	 * keyed by description would merge the two.
	 */
	SEIS_A_VINTE_TRES_MESES_FRUTA_QUANTAS_VEZES(203L, "Se sim, quantas vezes?"),
	SEIS_A_VINTE_TRES_MESES_COMIDA_DE_SAL(204L, "Ontem a criança comeu comida de sal (de panela, papa ou sopa)?"),
	SEIS_A_VINTE_TRES_MESES_COMIDA_DE_SAL_QUANTAS_VEZES(205L, "Se sim, quantas vezes?"),
	SEIS_A_VINTE_TRES_MESES_COMIDA_DE_SAL_OFERECIDA(206L, "Se sim, essa comida foi oferecida"),
	SEIS_A_VINTE_TRES_MESES_CONSUMIU(207L, "Ontem a criança consumiu"),
	SEIS_A_VINTE_TRES_MESES_OUTRO_LEITE(208L, "Outro leite que não o leite do peito"),
	SEIS_A_VINTE_TRES_MESES_MINGAU_COM_LEITE(209L, "Mingau com leite"),
	SEIS_A_VINTE_TRES_MESES_IOGURTE(210L, "Iogurte"),
	SEIS_A_VINTE_TRES_MESES_LEGUMES(211L, "Legumes (não considerar os utilizados como temperos, nem batata, mandioca, cará e inhame)"),
	SEIS_A_VINTE_TRES_MESES_VEGETAL_OU_FRUTA_ALARANJADA(212L, "Vegetal ou fruta de cor alaranjada ou folhas verde-escuras"),
	SEIS_A_VINTE_TRES_MESES_VERDURA_DE_FOLHA(213L, "Verdura de folha (alface, acelga, repolho)"),
	SEIS_A_VINTE_TRES_MESES_CARNE_OU_OVO(214L, "Carne (boi, frango, peixe, porco, miúdos, outras) ou ovo"),
	SEIS_A_VINTE_TRES_MESES_FIGADO(215L, "Fígado"),
	SEIS_A_VINTE_TRES_MESES_FEIJAO(216L, "Feijão"),
	SEIS_A_VINTE_TRES_MESES_ARROZ_BATATA(217L, "Arroz, batata, inhame, aipim, farinha, macarrão (sem ser instantâneo)"),
	SEIS_A_VINTE_TRES_MESES_HAMBURGUER_EMBUTIDOS(218L, "Hambúrguer e/ou embutidos"),
	SEIS_A_VINTE_TRES_MESES_BEBIDAS_ADOCADAS(219L, "Bebidas adoçadas"),
	SEIS_A_VINTE_TRES_MESES_MACARRAO_INSTANTANEO(220L, "Macarrão instantâneo, salgadinhos de pacote ou biscoitos salgados"),
	SEIS_A_VINTE_TRES_MESES_BISCOITO_RECHEADO(221L, "Biscoito recheado, doces ou guloseimas"),
	DOIS_ANOS_OU_MAIS_REFEICOES_COM_TELA(301L, "Você tem costume de realizar as refeições assistindo à TV, mexendo no computador e/ou celular?"),
	DOIS_ANOS_OU_MAIS_REFEICOES_DO_DIA(302L, "Quais refeições você faz ao longo do dia?"),
	DOIS_ANOS_OU_MAIS_CONSUMIU(303L, "Ontem, você consumiu"),
	DOIS_ANOS_OU_MAIS_FEIJAO(304L, "Feijão"),
	DOIS_ANOS_OU_MAIS_FRUTAS(305L, "Frutas frescas (não considerar suco de frutas)"),
	DOIS_ANOS_OU_MAIS_VERDURAS_LEGUMES(306L, "Verduras e/ou legumes (não considerar batata, mandioca, aipim, macaxeira, cará e inhame)"),
	DOIS_ANOS_OU_MAIS_HAMBURGUER_EMBUTIDOS(307L, "Hambúrguer e/ou embutidos"),
	DOIS_ANOS_OU_MAIS_BEBIDAS_ADOCADAS(308L, "Bebidas adoçadas"),
	DOIS_ANOS_OU_MAIS_MACARRAO_INSTANTANEO(309L, "Macarrão instantâneo, salgadinhos de pacote ou biscoitos salgados"),
	DOIS_ANOS_OU_MAIS_BISCOITO_RECHEADO(310L, "Biscoito recheado, doces ou guloseimas");

	/**
	 * Matches the primary key of tb_qst_pergunta. It is compared with equals in getEnumById, so a
	 * non-null value is required for each constant.
	 */
	private final Long id;
	private final String descricao;

	/**
	 * Scans all 41 constants in order and returns the first whose id equals the argument. For
	 * example, 205 gives SEIS_A_VINTE_TRES_MESES_COMIDA_DE_SAL_QUANTAS_VEZES, while 111 or a null
	 * id gives null, because e.id.equals(null) is false. Callers must handle the null result.
	 */
	public static PerguntasQuestionarioDbEnum getEnumById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
