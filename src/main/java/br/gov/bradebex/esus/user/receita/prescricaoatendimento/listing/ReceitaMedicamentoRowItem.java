package br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing;

import lombok.Getter;
import lombok.Setter;

/**
 * The listed name (HTML allowed) and posology of a prescribed medicine.
 */
@Getter
@Setter
public class ReceitaMedicamentoRowItem {

	private String nomeMedicamento;
	private String posologia;
}
