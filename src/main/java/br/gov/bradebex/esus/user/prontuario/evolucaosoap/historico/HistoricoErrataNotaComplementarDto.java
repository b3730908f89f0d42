package br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * An erratum (errata true) or a complementary note added to an attendance after it was closed.
 */
@Getter
@Setter
@Metafy
public class HistoricoErrataNotaComplementarDto {

	private Boolean errata;
	private String texto;
	private Date dataRegistro;
}
