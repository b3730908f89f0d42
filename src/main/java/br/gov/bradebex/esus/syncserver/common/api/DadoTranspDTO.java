package br.gov.bradebex.esus.syncserver.common.api;

import lombok.Getter;
import lombok.Setter;

/**
 * A record stored in its serialized form, with the name of its version.
 */
@Getter
@Setter
public class DadoTranspDTO {

	private byte[] dadoSerializado;
	private String versao;
}
