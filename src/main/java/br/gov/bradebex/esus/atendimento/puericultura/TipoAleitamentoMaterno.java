/*
 * Lists the kinds of breastfeeding, each with its display text.
 */
package br.gov.bradebex.esus.atendimento.puericultura;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum TipoAleitamentoMaterno {
	EXCLUSIVO("Exclusivo"), PREDOMINANTE("Predominante"), COMPLEMENTADO("Complementado"), INEXISTENTE("Inexistente");

	private final String descricao;
}
