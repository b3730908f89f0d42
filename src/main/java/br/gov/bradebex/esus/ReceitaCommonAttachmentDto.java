package br.gov.bradebex.esus;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The prescriber part of a prescription attachment: the professional, the council, the attendance date and the
 * municipality.
 */
@Getter
@Setter
@Metafy
public class ReceitaCommonAttachmentDto {

	private String nomeMedico;
	private ReceitaConselhoClasseDto conselhoClasse;
	private Date dataAtendimento;
	private String municipioNome;
	private String siglaUf;
}
