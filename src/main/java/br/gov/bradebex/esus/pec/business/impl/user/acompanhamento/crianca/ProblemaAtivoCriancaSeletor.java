/*
 * Selector for a child's active problems, typed to load ProblemaAtivoCriancaRowItem rows, with no
 * added fields.
 */
package br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca;

import br.gov.bradebex.esus.atendimento.puericultura.ProblemaAtivoCriancaRowItem;

public class ProblemaAtivoCriancaSeletor extends AcompanhamentoPuericulturaSeletor<ProblemaAtivoCriancaRowItem> {

}
