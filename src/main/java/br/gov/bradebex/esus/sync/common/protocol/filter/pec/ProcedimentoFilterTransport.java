package br.gov.bradebex.esus.sync.common.protocol.filter.pec;

import java.util.Date;

import br.gov.bradebex.esus.sync.common.protocol.Filter;
import lombok.Getter;
import lombok.Setter;

/**
 * What the app asks for when it syncs procedures: the date of the last change it holds.
 */
@Getter
@Setter
public class ProcedimentoFilterTransport implements Filter {

	private Date dataUltimaAtualizacao;
}
