/*
 * Loads the triglyceride result of one requested exam into a TrigliceridiosResultadoExameForm.
 * loadBy maps two columns of the triglyceride detail table onto form properties. It queries that
 * table alone by the selector's id, with no join. The DAO given at construction is the only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalheTriglicerideos;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.TriglicerideosResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MTrigliceridiosResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.TrigliceridiosResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(TriglicerideosResultadoExameLoadBySeletor.class)
public class TriglicerideosResultadoExameFormLoadByCommand implements LoadByCommand<TriglicerideosResultadoExameLoadBySeletor, TrigliceridiosResultadoExameForm> {

	/**
	 * Query access, set once in the constructor and never reassigned.
	 */
	private final DAO dao;

	public TriglicerideosResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public TrigliceridiosResultadoExameForm loadBy(final TriglicerideosResultadoExameLoadBySeletor seletor) {
		final Select<TrigliceridiosResultadoExameForm> select = new Select<TrigliceridiosResultadoExameForm>(TrigliceridiosResultadoExameForm.class);

		// Mirrors the filter, so a selector id of 11 comes back as resultadoExameId 11.
		select.as(QExameDetalheTriglicerideos.exameDetalheTriglicerideos.exameRequisitado().id, MTrigliceridiosResultadoExameForm.meta.resultadoExameId);
		// The source column and the form property have different names; the meta pairing here is
		// what links them.
		select.as(QExameDetalheTriglicerideos.exameDetalheTriglicerideos.triplicerideos, MTrigliceridiosResultadoExameForm.meta.trigliceridios);

		// fetchOne expects at most one triglyceride detail row for the requested exam id.
		return dao.queryFactory().query().select(select)
			.from(QExameDetalheTriglicerideos.exameDetalheTriglicerideos)
			.where(QExameDetalheTriglicerideos.exameDetalheTriglicerideos.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
