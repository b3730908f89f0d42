package br.gov.bradebex.esus;

import br.gov.bradebex.esus.cidadao.CidadaoSelectDto;

public interface CidadaoService {

	/** Null when there is no such citizen. */
	CidadaoInfoDto getCidadaoInfoDto(Long cidadaoId);

	/** The citizen whose record this is; null when there is no such record. */
	CidadaoSelectDto getCidadaoSelectDtoByProntuarioId(Long prontuarioId);
}
