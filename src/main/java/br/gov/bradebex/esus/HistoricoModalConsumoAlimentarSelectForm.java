/*
 * Holds one food-consumption form as read, with one answer DTO per age group, each created empty
 * up front.
 */
package br.gov.bradebex.esus;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoConsumoDoisAnosOuMaisDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoConsumoMenorSeisMesesDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoConsumoSeisVinteTresMesesDto;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * A food-consumption markers form as read: the answers of each age group.
 */
@Getter
@Setter
@Metafy
public class HistoricoModalConsumoAlimentarSelectForm {

	/**
	 * A plain String, unlike the HistoricoLocalAtendimentoDto of the non-select form; it is null
	 * until set.
	 */
	private String local;
	/**
	 * All three age-group DTOs are created whether or not they are filled; they mirror the three
	 * FaixaEtariaConsumoAlimentar groups.
	 */
	private HistoricoConsumoMenorSeisMesesDto criancaMenorSeisDto = new HistoricoConsumoMenorSeisMesesDto();
	private HistoricoConsumoSeisVinteTresMesesDto criancaSeisVinteTresDto = new HistoricoConsumoSeisVinteTresMesesDto();
	private HistoricoConsumoDoisAnosOuMaisDto criancaDoisOuMaisDto = new HistoricoConsumoDoisAnosOuMaisDto();
}
