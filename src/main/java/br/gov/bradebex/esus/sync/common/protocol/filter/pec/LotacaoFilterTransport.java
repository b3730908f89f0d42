package br.gov.bradebex.esus.sync.common.protocol.filter.pec;

import java.util.Collection;

import br.gov.bradebex.esus.sync.common.protocol.Filter;

import lombok.Getter;
import lombok.Setter;

/**
 * What the app asks for when it syncs lotações: the CNES codes of its units, if any.
 */
@Getter
@Setter
public class LotacaoFilterTransport implements Filter {

	private Collection<String> cnesUnidadesSaude;
}
