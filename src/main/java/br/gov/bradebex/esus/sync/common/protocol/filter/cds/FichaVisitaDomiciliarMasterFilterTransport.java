package br.gov.bradebex.esus.sync.common.protocol.filter.cds;

import java.util.Collection;
import java.util.Date;

import br.gov.bradebex.esus.sync.common.protocol.Filter;
import lombok.Getter;
import lombok.Setter;

/**
 * What the ACS app asks for when it syncs home-visit forms: the households it holds and, if any, the date from
 * which the forms count.
 */
@Getter
@Setter
public class FichaVisitaDomiciliarMasterFilterTransport implements Filter {

	private Collection<String> uuidsCadastroDomiciliar;
	private Date dataFicha;
}
