package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The measurements of an individual attendance form, as text.
 */
@Getter
@Setter
@Metafy
public class HistoricoMedicaoIndividualDto {

	private String perimetroCefalico;
	private String peso;
	private String altura;
	private String imc;
	private Boolean vacinaEmDia;
	private Date dum;
	private boolean mostrarDum;
}
