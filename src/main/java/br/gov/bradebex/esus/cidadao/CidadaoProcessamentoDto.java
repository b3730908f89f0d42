/*
 * Holds a citizen's name, CPF, birth date and sex text for processing.
 */
package br.gov.bradebex.esus.cidadao;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CidadaoProcessamentoDto {

	private String nome;
	private String cpf;
	private LocalDate dataNascimento;
	private String sexoDescricao;

	/** The birth date as dd/MM/yyyy. */
	public String getDataNascimentoFormatada() {
		// A null date gives null; a date of 2001-03-05 gives "05/03/2001".
		return dataNascimento == null ? null : dataNascimento.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}
}
