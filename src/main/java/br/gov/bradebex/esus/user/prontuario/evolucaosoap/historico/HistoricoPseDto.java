package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The school-health programme (PSE) flags (1 marked) of a collective activity: education and health actions.
 */
@Getter
@Setter
@Metafy
public class HistoricoPseDto {

	private Integer educacao;
	private Integer saude;

	/**
	 * A PSE activity of education only, with no health action, is done without a health professional.
	 */
	public Boolean semProfissionalDeSaude() {
		return Integer.valueOf(1).equals(educacao) && !Integer.valueOf(1).equals(saude);
	}
}
