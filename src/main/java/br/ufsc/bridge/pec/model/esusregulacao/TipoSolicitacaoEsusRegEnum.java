package br.ufsc.bridge.pec.model.esusregulacao;

/**
 * The kind of a request sent to the regulation service.
 */
public enum TipoSolicitacaoEsusRegEnum {
	EXAME,
	LABORATORIO,
	CONSULTA
}
