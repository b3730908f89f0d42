package br.gov.bradebex.esus.model.res.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The home-care modality a citizen is followed in.
 */
@Getter
@AllArgsConstructor
public enum AtencaoDomiciliarModalidadeDbEnum {
	AD1(1L),
	AD2(2L),
	AD3(3L);

	private final Long id;
}
