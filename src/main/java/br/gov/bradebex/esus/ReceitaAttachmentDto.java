/*
 * Pairs the prescriber part and the citizen part of one prescription attachment; both start null.
 */
package br.gov.bradebex.esus;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ReceitaAttachmentDto {

	private ReceitaCommonAttachmentDto common;
	private ReceitaAttachmentCidadaoInfoDto cidadaoInfo;
}
