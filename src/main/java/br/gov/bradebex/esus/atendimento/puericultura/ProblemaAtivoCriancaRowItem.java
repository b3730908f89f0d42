package br.gov.bradebex.esus.atendimento.puericultura;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * An active problem or condition: its CIAP and CID10 as "code - name" (either may be absent) and its start.
 */
@Metafy
@Getter
@Setter
public class ProblemaAtivoCriancaRowItem {

	private String ciap;
	private String cid10;
	private Date dataInicio;
}
