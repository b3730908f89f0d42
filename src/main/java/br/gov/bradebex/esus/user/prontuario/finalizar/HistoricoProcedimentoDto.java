/*
 * Holds the id, name and code of one procedure of an attendance; Lombok makes the accessors and
 * both constructors, and Metafy its metadata.
 */
package br.gov.bradebex.esus.user.prontuario.finalizar;

import br.ufsc.bridge.metafy.Metafy;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A procedure done in an attendance.
 */
@Getter
@Setter
@Metafy
@NoArgsConstructor
@AllArgsConstructor
public class HistoricoProcedimentoDto {

	private Long id;
	private String nome;
	private String codigo;
}
