/*
 * Single-method contract that turns a detail selector into one form object, typed as Object.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico.HistoricoDetailFormSeletor;

public interface HistoricoModalFormQueryCommand {

    public Object execute(HistoricoDetailFormSeletor seletor);
}
