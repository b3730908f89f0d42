package br.gov.bradebex.esus.filter.seletor.atendimento.evolucaosoap.historico;

import br.gov.bradebex.esus.HistoricoCabecalhoRowItem;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * The history row whose detail modal is asked for.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class HistoricoDetailFormSeletor {

	private HistoricoCabecalhoRowItem cabecalhoRowItem;
}
