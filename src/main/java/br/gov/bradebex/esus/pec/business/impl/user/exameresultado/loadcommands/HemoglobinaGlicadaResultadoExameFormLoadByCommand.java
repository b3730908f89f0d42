/*
 * Loads the glycated hemoglobin result of one requested exam into a
 * HemoglobinaGlicadaResultadoExameForm. loadBy maps two columns of the detail table onto form
 * properties. It queries that table alone by the selector's id, with no join, so any detail row
 * carrying that requested-exam id qualifies.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalheHemoglobinaGlicada;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.HemoglobinaGlicadaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.HemoglobinaGlicadaResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MHemoglobinaGlicadaResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(HemoglobinaGlicadaResultadoExameLoadBySeletor.class)
public class HemoglobinaGlicadaResultadoExameFormLoadByCommand implements LoadByCommand<HemoglobinaGlicadaResultadoExameLoadBySeletor, HemoglobinaGlicadaResultadoExameForm> {

	/**
	 * Query access, supplied once in the constructor and never reassigned.
	 */
	private final DAO dao;

	public HemoglobinaGlicadaResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public HemoglobinaGlicadaResultadoExameForm loadBy(final HemoglobinaGlicadaResultadoExameLoadBySeletor seletor) {
		// Each column is copied into the form through the meta property it is paired with below.
		final Select<HemoglobinaGlicadaResultadoExameForm> select = new Select<HemoglobinaGlicadaResultadoExameForm>(
				HemoglobinaGlicadaResultadoExameForm.class);

		// Same value as the filter: a selector id of 7 comes back as resultadoExameId 7.
		select.as(QExameDetalheHemoglobinaGlicada.exameDetalheHemoglobinaGlicada.exameRequisitado().id,
				MHemoglobinaGlicadaResultadoExameForm.meta.resultadoExameId);
		// The stored hemoglobinaGlicada value is passed through as is, with no conversion in this
		// command.
		select.as(QExameDetalheHemoglobinaGlicada.exameDetalheHemoglobinaGlicada.hemoglobinaGlicada,
				MHemoglobinaGlicadaResultadoExameForm.meta.hemoglobinaGlicada);

		// fetchOne expects at most one detail row per requested exam id.
		return dao.queryFactory().query().select(select)
			.from(QExameDetalheHemoglobinaGlicada.exameDetalheHemoglobinaGlicada)
			.where(QExameDetalheHemoglobinaGlicada.exameDetalheHemoglobinaGlicada.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
