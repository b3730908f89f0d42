package br.gov.bradebex.esus.atendimento.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * A gestational age in whole weeks and the days beyond them.
 */
@Getter
@AllArgsConstructor
public class DiasSemanasAcompanhamentoDto {

	private final Integer semanas;
	private final Integer dias;
}
