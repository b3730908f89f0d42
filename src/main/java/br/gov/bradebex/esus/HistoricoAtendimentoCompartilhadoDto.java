/*
 * Carries, for one CDS form, the ids and names of the professional, CBO specialty, team and health
 * unit, plus the professional's CNS, the team's INE and the unit's CNES.
 */
package br.gov.bradebex.esus;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The professional, CBO, team and unit of a CDS form.
 */
@Getter
@Setter
@Metafy
public class HistoricoAtendimentoCompartilhadoDto {

	private Long idProfissional;
	private String nomeProfissional;
	private String cnsProfissional;
	private Long idCbo;
	private String nomeEspecialidade;
	private Long idEquipe;
	private String ineEquipe;
	private String nomeEquipe;
	private Long idUnidadeSaude;
	private String nomeUnidadeSaude;
	private String cnes;
}
