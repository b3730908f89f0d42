package br.gov.bradebex.esus.user.receita.prescricaoatendimento;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * Which attendance, municipality and citizen a prescription attachment is made for.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ReceitaAttachmentFilter {

	private Long atendimentoProfissionalId;
	private Long localidadeId;
	private Long cidadaoId;
}
