/*
 * The class only carries the constant set of referral-type ids counted as external, and that set
 * is built once when the class loads.
 */
package br.gov.bradebex.esus.user.encaminhamentoexterno.listing;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import br.gov.bradebex.esus.model.res.enums.TipoEncaminhamentoIndividualDbEnum;

/**
 * The referrals of an attendance that send the citizen out of the unit.
 */
public class HistoricoEncaminhamentoExternoDto {

	/**
	 * Maps six enum constants through getId into an unmodifiable Set<Long>, so add or remove
	 * throws UnsupportedOperationException and a null id would throw while the class loads.
	 * Lookups must pass a Long: contains(Integer.valueOf(n)) never matches, even for an equal
	 * value.
	 */
	public static final Set<Long> IDS_ENCAMINHAMENTO_EXTERNO = Stream.of(
			TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_SERVICO_ESPECIALIZADO,
			TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_CAPS,
			TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_INTERNACAO_HOSPITALAR,
			TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_URGENCIA,
			TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_PARA_SERVICAO_ATENCAO_DOMICILIAR123,
			TipoEncaminhamentoIndividualDbEnum.ENCAMINHAMENTO_INTERSETORIAL)
			.map(TipoEncaminhamentoIndividualDbEnum::getId)
			.collect(Collectors.toUnmodifiableSet());
}
