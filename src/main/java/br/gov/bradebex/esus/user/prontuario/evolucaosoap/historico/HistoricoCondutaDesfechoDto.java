/*
 * The outcome of a home-care conduct. dataObito is a String, not a Date, so no date conversion
 * happens in this class.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.enums.CondutaDesfechoDbEnum;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoCondutaDesfechoDto {

	private CondutaDesfechoDbEnum condutaDesfecho;
	private String dataObito;
	private String numDeclaracaoObito;
}
