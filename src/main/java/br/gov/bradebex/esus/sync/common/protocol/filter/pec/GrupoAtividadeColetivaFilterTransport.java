package br.gov.bradebex.esus.sync.common.protocol.filter.pec;

import java.util.Collection;

import br.gov.bradebex.esus.sync.common.protocol.Filter;
import lombok.Getter;
import lombok.Setter;

/**
 * What the app asks for when it syncs groups: the CNES codes of the units it already holds.
 */
@Getter
@Setter
public class GrupoAtividadeColetivaFilterTransport implements Filter {

	private Collection<String> cnesUnidadesSaude;
}
