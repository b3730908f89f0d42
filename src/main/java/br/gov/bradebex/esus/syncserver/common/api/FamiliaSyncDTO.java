package br.gov.bradebex.esus.syncserver.common.api;

/**
 * Paired with its transport by SyncServerTransportFactory; no sender of this checkout fills it yet.
 */
public class FamiliaSyncDTO {
}
