/*
 * Exposes the prontuario id and birth date that every selector supplies.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.idoso;

import java.util.Date;

public interface AcompanhamentoIdosoSeletor {

	public Long getProntuarioId();

	public Date getDataNascimento();
}
