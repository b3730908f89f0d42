/*
 * Mutable holder of a vaccine's name, dose label, application date and scheduled date, as
 * LocalDate.
 */
package br.ufsc.bridge.pec.backend.integration.model;

import java.time.LocalDate;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VacinacaoUltimaVacinaDto {

	private String imunobiologicoNome;
	private String doseNomeApresentacao;
	private LocalDate dataAplicacao;
	private LocalDate dataAprazamento;
}
