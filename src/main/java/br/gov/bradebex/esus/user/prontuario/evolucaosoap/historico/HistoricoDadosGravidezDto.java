/*
 * Groups pregnancy data for the history: the gestational-history object, plus pregnancy type and
 * risk kept as plain text.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.gov.bradebex.esus.model.res.AntecedentesGestacionaisDto;
import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class HistoricoDadosGravidezDto {

	/**
	 * Created at construction, so a new instance returns a non-null object here until a setter
	 * replaces it.
	 */
	private AntecedentesGestacionaisDto antecedentesGestacionaisDto = new AntecedentesGestacionaisDto();
	private String tipoGravidez;
	private String riscoGravidez;
}
