/*
 * Gives each conduct or referral of an individual attendance a fixed Long id through EnumId. The
 * ids run 1 to 12 in declaration order. The nested DbConverter hands the enum class to
 * EnumIdConverter so that JPA columns of this type go through those ids.
 */
package br.gov.bradebex.esus.model.res.enums;

import javax.persistence.Converter;

import br.ufsc.bridge.pec.model.common.EnumId;
import br.ufsc.bridge.pec.model.common.EnumIdConverter;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The conducts and referrals of an individual attendance form, each with the id it is stored under.
 */
@Getter
@AllArgsConstructor
public enum TipoEncaminhamentoIndividualDbEnum implements EnumId<Long> {
	RETORNO_PARA_CONSULTA_AGENDADA(1L),
	RETORNO_PARA_CUIDADO_CONTINUADO_PROGRAMADO(2L),
	AGENDAMENTO_PARA_GRUPOS(3L),
	AGENDAMENTO_PARA_NASF(4L),
	ALTA_DO_EPISODIO(5L),
	ENCAMINHAMENTO_INTERNO_DO_DIA(6L),
	ENCAMINHAMENTO_PARA_SERVICO_ESPECIALIZADO(7L),
	ENCAMINHAMENTO_PARA_CAPS(8L),
	ENCAMINHAMENTO_PARA_INTERNACAO_HOSPITALAR(9L),
	ENCAMINHAMENTO_PARA_URGENCIA(10L),
	ENCAMINHAMENTO_PARA_SERVICAO_ATENCAO_DOMICILIAR123(11L),
	ENCAMINHAMENTO_INTERSETORIAL(12L);

	/**
	 * Persisted value of each constant, so changing a number makes rows saved earlier read as a
	 * different constant.
	 */
	private final Long id;

	@Converter
	public static class DbConverter extends EnumIdConverter<TipoEncaminhamentoIndividualDbEnum> {

		public DbConverter() {
			super(TipoEncaminhamentoIndividualDbEnum.class);
		}
	}
}
