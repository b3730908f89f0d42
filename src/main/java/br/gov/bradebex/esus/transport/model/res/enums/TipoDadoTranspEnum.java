package br.gov.bradebex.esus.transport.model.res.enums;

import java.util.Arrays;

import br.ufsc.bridge.pec.model.common.EnumId;
import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The kind of a record: an attendance of this system or one of the CDS forms. The id is the one stored with
 * the record (e.g. tb_historico_cabecalho.co_tipo_atendimento).
 */
@Getter
@AllArgsConstructor
public enum TipoDadoTranspEnum implements EnumId<Long> {
	CDS_FICHA_ATENDIMENTO_INDIVIDUAL(4L),
	CDS_FICHA_ATENDIMENTO_ODONTOLOGICO(5L),
	CDS_FICHA_ATIVIDADE_COLETIVA(6L),
	CDS_FICHA_VISITA_DOMICILIAR(7L),
	CDS_FICHA_AVALIACAO_ELEGIBILIDADE(8L),
	CDS_FICHA_ATENDIMENTO_DOMICILIAR(10L),
	CDS_FICHA_CONSUMO_ALIMENTAR(12L),
	CDS_FICHA_VACINACAO(14L),
	ESUS_PEC_ATENDIMENTO(20L);

	private final Long id;

	public static TipoDadoTranspEnum getById(Long id) {
		return Arrays.stream(values()).filter(e -> e.id.equals(id)).findFirst().orElse(null);
	}
}
