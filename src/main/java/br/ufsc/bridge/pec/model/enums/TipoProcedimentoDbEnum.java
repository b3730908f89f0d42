package br.ufsc.bridge.pec.model.enums;

/**
 * The kind of procedure in tb_proced.tp_proced; GRUPO procedures are those of collective activities.
 */
public enum TipoProcedimentoDbEnum {
	GRUPO
}
