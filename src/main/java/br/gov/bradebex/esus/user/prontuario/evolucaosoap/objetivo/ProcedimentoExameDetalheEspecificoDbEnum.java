package br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo;

/**
 * The kinds of requested exam that have a specific result form.
 */
public enum ProcedimentoExameDetalheEspecificoDbEnum {
	HEMOGLOBINA_GLICADA, PRENATAL, FUNDOSCOPIA, EXAMES_IMAGEM_US, EXAMES_IMAGEM_TC, EXAMES_IMAGEM_RMN, PEATEST, PEATEAB,
	TESTE_OLHINHO, COLESTEROL_TOTAL, COLESTEROL_HDL, COLESTEROL_LDL, CLEARANCE_DE_CREATINA, TRIGLICERIDIOS,
	DOSAGEM_DE_CREATINA, PROVA_DO_LACO
}
