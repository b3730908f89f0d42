/*
 * Carries the criteria for the exam result history query: the prontuario id that the query always
 * uses, an optional result atendimento profissional id, and exam ids to exclude.
 */
package br.gov.bradebex.esus.pec.business.impl.command.exame;

import java.util.ArrayList;
import java.util.List;

public class HistoricoExameResultadoQueryCommandFilter {

	private Long idAtendProf;

	/**
	 * Starts as an empty list so the query's isEmpty check works when no exclusions are set.
	 */
	private List<Long> idsExamesZika = new ArrayList<>();

	private Long prontuarioMaster;


	public Long getIdAtendProf() {
		return idAtendProf;
	}

	public List<Long> getIdsExamesZika() {
		return idsExamesZika;
	}

	public Long getProntuarioMaster() {
		return prontuarioMaster;
	}

	public void setIdAtendProf(final Long idAtendProf) {
		this.idAtendProf = idAtendProf;
	}

	public void setIdsExamesZika(final List<Long> idsExamesZika) {
		this.idsExamesZika = idsExamesZika;
	}

	public void setProntuarioMaster(final Long prontuarioMaster) {
		this.prontuarioMaster = prontuarioMaster;
	}
}
