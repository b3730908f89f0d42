/*
 * Kinds of audited event, stored by name in AuditoriaEvento.tipo.
 */
package br.ufsc.bridge.pec.model.auditoria;

public enum AuditoriaEventosTipoEnum {
	TENTATIVA_AUTENTICACAO_SUCESSO, TENTATIVA_AUTENTICACAO_SEM_SUCESSO, BLOQUEIO_CONTA_USUARIO
}
