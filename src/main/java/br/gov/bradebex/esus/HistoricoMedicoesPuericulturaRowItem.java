package br.gov.bradebex.esus;

import java.util.Date;

import br.ufsc.bridge.metafy.Metafy;
import lombok.Getter;
import lombok.Setter;

/**
 * One line of a child's measurements (the one at birth has no date) with the professional who took them.
 */
@Metafy
@Getter
@Setter
public class HistoricoMedicoesPuericulturaRowItem {

	private Date dataMedicao;
	private Double peso;
	private Double altura;
	private Double perimetroCefalico;
	private Boolean isMedicaoAnterior;
	private String nomeProfissional;
	private String cbo;
	private String numeroConselhoClasse;
	private String siglaConselhoClasse;
	private String siglaUfEmissoraConselhoClasse;

	/** No measurement at all. */
	public boolean isEmpty() {
		return peso == null && altura == null && perimetroCefalico == null;
	}
}
