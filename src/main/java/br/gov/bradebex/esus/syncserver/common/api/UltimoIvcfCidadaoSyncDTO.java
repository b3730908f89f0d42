/*
 * Pairs a citizen's uuid with an IvcfSyncDTO result and with the professional cns and name, unit
 * cnes, team ine and cbo2002 attached to it.
 */
package br.gov.bradebex.esus.syncserver.common.api;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Metafy
public class UltimoIvcfCidadaoSyncDTO {

	private String uuidCidadao;
	private String cnsProfissional;
	private String nomeProfissional;
	private String cnesUnidadeSaude;
	private String ineEquipe;
	private String cbo2002Profissional;
	private IvcfSyncDTO ivcf;
}
