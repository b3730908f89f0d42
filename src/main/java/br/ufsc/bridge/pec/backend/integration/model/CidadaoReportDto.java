/*
 * Mutable report holder carrying only a citizen's birth date.
 */
package br.ufsc.bridge.pec.backend.integration.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CidadaoReportDto {

	private Date dataNascimento;
}
