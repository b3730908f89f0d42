/*
 * Specific prenatal ultrasound result form: the estimated delivery date and gestational age, split
 * into days and weeks fields, next to the inherited result id.
 */
package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class PreNatalResultadoExameForm extends ResultadoExameEspecificoForm {

	private Date dppEco;
	private Integer idadeDiasGestacionalEco;
	private Integer idadeSemanasGestacionalEco;
}
