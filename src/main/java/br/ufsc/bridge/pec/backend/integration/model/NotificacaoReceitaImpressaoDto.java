/*
 * Immutable print model whose fields are all fixed at construction; only tipo is typed, while
 * dates, quantities and document numbers come in as ready text.
 */
package br.ufsc.bridge.pec.backend.integration.model;

import br.gov.bradebex.esus.enums.TipoReceita;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The printable fields of a prescription notice; the notice templates read them as the one data row.
 */
@Getter
@AllArgsConstructor
public class NotificacaoReceitaImpressaoDto {

	/**
	 * Lombok builds the constructor in this declaration order, so moving or inserting a field
	 * changes every caller's argument positions.
	 */
	private final TipoReceita tipo;
	private final String numeroSncr;
	private final String emitenteNome;
	private final String emitenteInscricaoConselho;
	private final String emitenteEndereco;
	private final String emitenteTelefone;
	private final String pacienteNome;
	private final String pacienteDocumento;
	private final String pacienteEndereco;
	private final String pacienteDataNascimento;
	private final String pacienteSexo;
	private final String medicamentoNome;
	private final String medicamentoConcentracao;
	private final String medicamentoFormaFarmaceutica;
	private final String medicamentoQuantidade;
	private final String medicamentoPosologia;
}
