/*
 * Carries the display data of a history row's professional: name, CBO, specialty and CNS, team
 * name and INE, unit name and CNES, and a class-council DTO created empty.
 */
package br.gov.bradebex.esus;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The professional, team and unit of a history row.
 */
@Getter
@Setter
@Metafy
public class HistoricoAtendimentoProfissionalDto {

	private String ineEquipe;
	private String cnsProfissional;
	private String cnes;
	private String nomeProfissional;
	private String cboProfissional;
	private String nomeEspecialidade;
	private String nomeUnidadeSaude;
	private String nomeEquipe;
	private HistoricoConselhoProfissionalDto conselhoProf = new HistoricoConselhoProfissionalDto();
}
