package br.gov.bradebex.esus.model.res.enums;

import java.util.Arrays;

import javax.persistence.AttributeConverter;
import javax.persistence.Converter;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The conducts and referrals of an individual attendance form, by the codes of the form's conduct field.
 */
@Getter
@AllArgsConstructor
public enum TipoEncaminhamentoIndividualDbEnum {
	RETORNO_PARA_CONSULTA_AGENDADA(1L),
	RETORNO_PARA_CUIDADO_CONTINUADO_PROGRAMADO(2L),
	AGENDAMENTO_PARA_GRUPOS(3L),
	AGENDAMENTO_PARA_NASF(4L),
	ALTA_DO_EPISODIO(9L),
	ENCAMINHAMENTO_INTERNO_DO_DIA(11L),
	ENCAMINHAMENTO_PARA_SERVICO_ESPECIALIZADO(12L),
	ENCAMINHAMENTO_PARA_CAPS(13L),
	ENCAMINHAMENTO_PARA_INTERNACAO_HOSPITALAR(14L),
	ENCAMINHAMENTO_PARA_URGENCIA(15L),
	ENCAMINHAMENTO_PARA_SERVICAO_ATENCAO_DOMICILIAR123(16L),
	ENCAMINHAMENTO_INTERSETORIAL(17L);

	private final Long id;

	@Converter
	public static class DbConverter implements AttributeConverter<TipoEncaminhamentoIndividualDbEnum, Long> {

		@Override
		public Long convertToDatabaseColumn(TipoEncaminhamentoIndividualDbEnum tipo) {
			return tipo == null ? null : tipo.id;
		}

		@Override
		public TipoEncaminhamentoIndividualDbEnum convertToEntityAttribute(Long id) {
			return Arrays.stream(values()).filter(t -> t.id.equals(id)).findFirst().orElse(null);
		}
	}
}
