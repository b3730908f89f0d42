package br.gov.bradebex.esus.enums;

import java.util.EnumSet;
import java.util.Set;

/**
 * How a history row is presented. The position of each constant is the code stored in
 * tb_historico_cabecalho.co_tipo_apresentacao: new constants go at the end.
 */
public enum HistoricoTipoAtendimentoOrigemEnum {
	CONSULTA,
	ESCUTA_INICIAL,
	CONSULTA_ODONTOLOGICA,
	PRE_NATAL,
	PUERPERIO,
	PUERICULTURA,
	PROCEDIMENTO,
	VACINACAO,
	ATENDIMENTO_DOMICILIAR,
	AVALIACAO_ELEGIBILIDADE;

	private static final Set<HistoricoTipoAtendimentoOrigemEnum> SEM_IMPRESSAO = EnumSet.of(ESCUTA_INICIAL, VACINACAO);

	/**
	 * The presentations whose records are never printed.
	 */
	public static Set<HistoricoTipoAtendimentoOrigemEnum> getTipoAtendimentoSemImpressao() {
		return SEM_IMPRESSAO;
	}
}
