package br.ufsc.bridge.pec.backend.app.config.properties.flags.aspect;

/**
 * The feature flags that the code asks {@code Flags} about.
 */
public enum FlagPath {
	PILOTO_PARTICIPACAO_OBRIGATORIA_TELECONSULTA,
	PILOTO_CID11,
	CID11_MTC,
	MOTIVO_PRESCRICAO,
	API_ESUS_REGULACAO,
	ERRATAS_NOTAS_COMPLEMENTARES,
	PILOTO_RETIFICACAO_ATENDIMENTO_PROCEDIMENTOS,
	RETIFICACAO_ATENDIMENTO_VACINACAO;
}
