/*
 * One ciap entry of the initial listening's subjective part, with its code, its description and a
 * free-text nota.
 */
package br.gov.bradebex.esus.user.escutainicial;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class EscutaInicialSubjetivoCiapDto {

	private String ciapCodigo;
	private String ciapDescricao;
	private String nota;
}
