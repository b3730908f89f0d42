/*
 * Gathers everything one child follow-up print needs: the follow-up summary, the header, the
 * active problems and the measurements.
 */
package br.gov.bradebex.esus.atendimento.acompanhamento;

import java.util.List;

import br.gov.bradebex.esus.HistoricoMedicoesPuericulturaRowItem;
import br.gov.bradebex.esus.atendimento.puericultura.AcompanhamentoPuericulturaDto;
import br.gov.bradebex.esus.atendimento.puericultura.ProblemaAtivoCriancaRowItem;
import lombok.Getter;
import lombok.Setter;

/**
 * The one data row of the child follow-up print.
 */
@Getter
@Setter
public class ImpressaoPuericulturaDto {

	private AcompanhamentoPuericulturaDto acompanhamento;
	private DadosCidadaoProfImpressaoAcompanhamentoDto dadosPessoais;
	/**
	 * Neither list has a default, so both are null until set, unlike the Historico modal forms,
	 * which start with empty lists.
	 */
	private List<ProblemaAtivoCriancaRowItem> problemasCondicoes;
	private List<HistoricoMedicoesPuericulturaRowItem> medicoes;
}
