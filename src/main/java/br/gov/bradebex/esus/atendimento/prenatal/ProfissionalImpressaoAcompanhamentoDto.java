/*
 * Carries the printing professional's name, CBO and council acronym, UF and number, all as Strings
 * that start null.
 */
package br.gov.bradebex.esus.atendimento.prenatal;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * The professional who prints a follow-up.
 */
@Metafy
@Getter
@Setter
public class ProfissionalImpressaoAcompanhamentoDto {

	private String nomeProfissional;
	private String cbo;
	private String siglaConselhoClasse;
	private String ufConselhoClasse;
	private String numeroConselhoClasse;
}
