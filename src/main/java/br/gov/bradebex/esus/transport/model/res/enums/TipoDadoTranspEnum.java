package br.gov.bradebex.esus.transport.model.res.enums;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * The kind of record a transport carries; the data warehouse keeps the id as text
 * (tb_dim_tipo_ficha.nu_identificador).
 */
@Getter
@RequiredArgsConstructor
public enum TipoDadoTranspEnum {
	CDS_FICHA_VACINACAO(14L), ESUS_PEC_ATENDIMENTO(20L);

	private final Long id;
}
