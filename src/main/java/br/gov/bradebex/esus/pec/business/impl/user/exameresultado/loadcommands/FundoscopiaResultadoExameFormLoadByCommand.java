/*
 * Loads the fundoscopy result of one requested exam into a FundoscopiaResultadoExameForm. @LoadsBy
 * ties the command to its selector type. loadBy maps columns onto form properties, reads the
 * puericultura detail row joined to its exam-type record, and filters on the selector's id. The
 * DAO from the constructor is the only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePuericultura;
import br.gov.bradebex.esus.model.res.zika.q4.QFichaComplementarZikaMicrocefaliaTipoExame;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.FundoscopiaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.FundoscopiaResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MFundoscopiaResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(FundoscopiaResultadoExameLoadBySeletor.class)
public class FundoscopiaResultadoExameFormLoadByCommand implements LoadByCommand<FundoscopiaResultadoExameLoadBySeletor, FundoscopiaResultadoExameForm> {

	/**
	 * Query access, set once in the constructor and never reassigned.
	 */
	private final DAO dao;

	public FundoscopiaResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public FundoscopiaResultadoExameForm loadBy(final FundoscopiaResultadoExameLoadBySeletor seletor) {
		// The Select copies each mapped column into its paired meta property, so a property left
		// unmapped here stays unset in the returned form.
		final Select<FundoscopiaResultadoExameForm> select = new Select<FundoscopiaResultadoExameForm>(FundoscopiaResultadoExameForm.class);

		// Echoes the filter value back: for a selector id of 42, the form's resultadoExameId is
		// 42.
		select.as(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id, MFundoscopiaResultadoExameForm.meta.resultadoExameId);
		// The enum path is the alias joined below, so removing that join leaves it with no source.
		select.as(QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum, MFundoscopiaResultadoExameForm.meta.tipoFundoscopia);

		// The join is inner, so a detail row without a linked exam-type record yields no row;
		// fetchOne expects at most one match for the requested exam id.
		return dao.queryFactory().query().select(select)
			.from(QExameDetalhePuericultura.exameDetalhePuericultura)
			.join(QExameDetalhePuericultura.exameDetalhePuericultura.exame(), QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame)
			.where(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
