package br.gov.bradebex.esus.syncserver.common.api.enums;

/**
 * The state of a professional, participant or form in a collective-activity group.
 */
public enum StatusGrupoDbEnum {
	ATIVO, REMOVIDO
}
