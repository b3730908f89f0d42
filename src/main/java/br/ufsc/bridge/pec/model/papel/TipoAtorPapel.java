package br.ufsc.bridge.pec.model.papel;

/**
 * The kind of role in tb_ator_papel.no_tipo_ator_papel.
 */
public enum TipoAtorPapel {
	LOTACAO
}
