/*
 * Lists the home-care conditions, each with its Portuguese label; Lombok adds getDescricao and the
 * constructor that stores the label.
 */
package br.ufsc.bridge.pec.backend.integration.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The conditions evaluated in home care.
 */
@Getter
@AllArgsConstructor
public enum SituacaoPresenteDbEnum {
	/**
	 * values() returns these in declaration order, and ordinal() follows the same order, so adding
	 * or moving a constant changes both for any code that relies on them.
	 */
	ACAMADO("Acamado"),
	DOMICILIADO("Domiciliado"),
	ULCERAS_FERIDAS("Úlceras/feridas (grau III ou IV)"),
	ACOMPANHAMENTO_NUTRICIONAL("Acompanhamento nutricional"),
	USO_SNG("Uso de sonda nasogástrica - SNG"),
	USO_SNE("Uso de sonda nasoenteral - SNE"),
	USO_GASTRONOMIA("Uso de gastrostomia"),
	USO_COLOSTOMIA("Uso de colostomia"),
	USO_CISTOSTOMIA("Uso de cistostomia"),
	USO_SVD("Uso de sonda vesical de demora - SVD"),
	ACOMPANHAMENTO_PRE_OPERATORIO("Acompanhamento pré-operatório"),
	ACOMPANHAMENTO_POS_OPERATORIO("Acompanhamento pós-operatório"),
	ADAPTACAO_USO_ORTESE_PROTESE("Adaptação ao uso de órtese/prótese"),
	REABILITACAO_DOMICILIAR("Reabilitação domiciliar"),
	CUIDADOS_PALIATIVOS_ONCOLOGICOS("Cuidados paliativos oncológicos"),
	CUIDADOS_PALIATIVOS_NAO_ONCOLOGICOS("Cuidados paliativos não oncológicos"),
	OXIGENOTERAPIA_DOMICILIAR("Oxigenoterapia domiciliar"),
	USO_TRAQUEOSTOMIA("Uso de traqueostomia"),
	USO_ASPIRADOR_VIAS_AEREAS("Uso de aspirador de vias aéreas para higiene brônquica"),
	SUPORTE_VENTILATORIO_CPAP("Suporte ventilatório não invasivo - CPAP"),
	SUPORTE_VENTILATORIO_BIPAP("Suporte ventilatório não invasivo - BiPAP"),
	DIALISE_PERITONIAL("Diálise peritonial"),
	PARACENTESE("Paracentese"),
	MEDICACAO_PARENTERAL("Medicação parenteral");

	/**
	 * The label given in each constant's parentheses, accents kept; it is final, so it never
	 * changes after the constant is built.
	 */
	private final String descricao;
}
