package br.gov.bradebex.esus.user.receita.prescricaoatendimento.listing;

import br.gov.bradebex.esus.types.material.MedicamentoDto;
import lombok.Getter;
import lombok.Setter;

/**
 * One prescribed medicine of a prescription: the medicine, its listing row and the supply, duration and advice.
 */
@Getter
@Setter
public class ReceitaMedicamentoPrescricaoRowItem {

	private MedicamentoDto medicamentoDto;
	private ReceitaMedicamentoRowItem receitaMedicamentoRowItem;
	private String fornecimento;
	private String recomendacoes;
	private String duracaoTratamento;
}
