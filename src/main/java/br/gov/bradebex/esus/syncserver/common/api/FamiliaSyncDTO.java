package br.gov.bradebex.esus.syncserver.common.api;

/**
 * Paired with its transport by SyncServerTransportFactory; no sender fills it.
 */
public class FamiliaSyncDTO {
}
