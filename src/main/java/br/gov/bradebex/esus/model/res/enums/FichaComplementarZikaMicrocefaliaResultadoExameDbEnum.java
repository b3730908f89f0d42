package br.gov.bradebex.esus.model.res.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * The results of the child's exams of the Zika and microcephaly complementary form, one row each in
 * tb_ficha_compl_zika_tipo_exame.
 */
@Getter
@AllArgsConstructor
public enum FichaComplementarZikaMicrocefaliaResultadoExameDbEnum {
	TESTE_OLHINHO_NORMAL("Teste do olhinho normal"),
	TESTE_OLHINHO_ALTERADO("Teste do olhinho alterado"),
	FUNDOSCOPIA_NORMAL("Fundoscopia normal"),
	FUNDOSCOPIA_ALTERADA("Fundoscopia alterada"),
	PEATE_NORMAL("PEATE normal"),
	PEATE_ALTERADO("PEATE alterado"),
	ULTRASSONOGRAFIA_NORMAL("Ultrassonografia normal"),
	ULTRASSONOGRAFIA_ALTERADA("Ultrassonografia alterada"),
	TOMOGRAFIA_NORMAL("Tomografia computadorizada normal"),
	TOMOGRAFIA_ALTERADA("Tomografia computadorizada alterada"),
	RESSONANCIA_NORMAL("Ressonância magnética normal"),
	RESSONANCIA_ALTERADA("Ressonância magnética alterada");

	private final String descricao;
}
