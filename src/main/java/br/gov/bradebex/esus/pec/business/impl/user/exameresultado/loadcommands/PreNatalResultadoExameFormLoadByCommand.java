/*
 * Loads the prenatal result of one requested exam into a PreNatalResultadoExameForm. loadBy maps
 * four columns of the prenatal detail table onto form properties. It then queries that single
 * table by the selector's id, without a join. The DAO passed to the constructor is the only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePreNatal;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.PreNatalResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MPreNatalResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.PreNatalResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(PreNatalResultadoExameLoadBySeletor.class)
public class PreNatalResultadoExameFormLoadByCommand implements LoadByCommand<PreNatalResultadoExameLoadBySeletor, PreNatalResultadoExameForm> {

	/**
	 * Query access, set once in the constructor.
	 */
	private final DAO dao;

	public PreNatalResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public PreNatalResultadoExameForm loadBy(final PreNatalResultadoExameLoadBySeletor seletor) {
		// Each column below is copied into its paired meta property; no value is computed here.
		final Select<PreNatalResultadoExameForm> select = new Select<PreNatalResultadoExameForm>(PreNatalResultadoExameForm.class);

		// Mirrors the filter, so a selector id of 9 comes back as resultadoExameId 9.
		select.as(QExameDetalhePreNatal.exameDetalhePreNatal.exameRequisitado().id, MPreNatalResultadoExameForm.meta.resultadoExameId);
		select.as(QExameDetalhePreNatal.exameDetalhePreNatal.dppEco, MPreNatalResultadoExameForm.meta.dppEco);
		// Days and weeks are read as two separate columns and kept as two properties; this command
		// neither combines nor checks them.
		select.as(QExameDetalhePreNatal.exameDetalhePreNatal.idadeDiasGestacionalEco, MPreNatalResultadoExameForm.meta.idadeDiasGestacionalEco);
		select.as(QExameDetalhePreNatal.exameDetalhePreNatal.idadeSemanasGestacionalEco, MPreNatalResultadoExameForm.meta.idadeSemanasGestacionalEco);

		// fetchOne expects at most one prenatal detail row for the requested exam id.
		return dao.queryFactory().query().select(select)
			.from(QExameDetalhePreNatal.exameDetalhePreNatal)
			.where(QExameDetalhePreNatal.exameDetalhePreNatal.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
