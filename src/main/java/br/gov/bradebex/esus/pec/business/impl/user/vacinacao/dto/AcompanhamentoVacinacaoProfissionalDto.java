/*
 * Holds the name, CBO and health unit of whoever applied a dose, as plain strings nested in each
 * dose of the vaccination print.
 */
package br.gov.bradebex.esus.pec.business.impl.user.vacinacao.dto;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * Who applied a dose, and where.
 */
@Metafy
@Getter
@Setter
public class AcompanhamentoVacinacaoProfissionalDto {

	private String nomeProfissionalAplicacao;
	private String cboProfissionalAplicacao;
	private String unidadeSaude;
}
