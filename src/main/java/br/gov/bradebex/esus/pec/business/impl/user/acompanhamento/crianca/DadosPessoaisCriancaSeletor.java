/*
 * Selector for a child's personal data, typed to load a
 * DadosCidadaoProfImpressaoAcompanhamentoDto, with no fields of its own.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca;

import br.gov.bradebex.esus.atendimento.acompanhamento.DadosCidadaoProfImpressaoAcompanhamentoDto;

public class DadosPessoaisCriancaSeletor extends AcompanhamentoPuericulturaSeletor<DadosCidadaoProfImpressaoAcompanhamentoDto> {
}
