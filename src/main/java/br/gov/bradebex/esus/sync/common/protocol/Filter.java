package br.gov.bradebex.esus.sync.common.protocol;

/**
 * What a client sends to narrow the ids of a data type; each data type has its own kind.
 */
public interface Filter {
}
