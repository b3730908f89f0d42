package br.gov.bradebex.esus;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * A procedure done in a dental evolution: its SIGTAP code and name.
 */
@Getter
@Setter
@AllArgsConstructor
public class HistoricoProcedimentoDTO {

	private String codigo;
	private String nome;
}
