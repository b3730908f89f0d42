package br.ufsc.bridge.pec.model.transmissao;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/**
 * Where a transported record was made; the data warehouse keeps the id as text
 * (tb_dim_tipo_origem_dado_transp.nu_identificador). CRIADO_LOCAL: made in this installation.
 */
@Getter
@RequiredArgsConstructor
public enum TipoOrigemDadoTransporteEnum {
	CRIADO_LOCAL(1L);

	private final Long id;
}
