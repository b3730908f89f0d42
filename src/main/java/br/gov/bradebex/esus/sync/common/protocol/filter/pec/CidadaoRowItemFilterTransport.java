package br.gov.bradebex.esus.sync.common.protocol.filter.pec;

import br.gov.bradebex.esus.sync.common.protocol.Filter;

/**
 * The filter of the AC app's citizens; it narrows nothing.
 */
public class CidadaoRowItemFilterTransport implements Filter {
}
