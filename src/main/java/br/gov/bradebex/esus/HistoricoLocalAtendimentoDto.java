/*
 * Holds the attendance place as one text field with Lombok accessors.
 */
package br.gov.bradebex.esus;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoLocalAtendimentoDto {

	private String atendimento;
}
