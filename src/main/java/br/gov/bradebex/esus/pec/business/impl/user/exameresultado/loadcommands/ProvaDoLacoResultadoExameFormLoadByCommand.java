/*
 * Loads the ProvaDoLaco result of one requested exam into a ProvaDoLacoResultadoExameForm. It
 * starts from the qualitative result table and inner-joins its resultadoExame() to the qualitative
 * options record. That record's resultadoExameEstruturadoQualitativo goes into tipoProvaDoLaco,
 * and rows are filtered by the selector's id. The DAO is the only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QOpcoesResultadoExameQualitativo;
import br.gov.bradebex.esus.model.res.exame.q4.QResultadoExameQualitativo;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ProvaDoLacoResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MProvaDoLacoResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ProvaDoLacoResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(ProvaDoLacoResultadoExameLoadBySeletor.class)
public class ProvaDoLacoResultadoExameFormLoadByCommand implements LoadByCommand<ProvaDoLacoResultadoExameLoadBySeletor, ProvaDoLacoResultadoExameForm> {

	/**
	 * Query access, set once in the constructor and never reassigned.
	 */
	private final DAO dao;

	public ProvaDoLacoResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public ProvaDoLacoResultadoExameForm loadBy(final ProvaDoLacoResultadoExameLoadBySeletor seletor) {
		// Only the two pairs declared below are read into the form.
		final Select<ProvaDoLacoResultadoExameForm> select = new Select<ProvaDoLacoResultadoExameForm>(ProvaDoLacoResultadoExameForm.class);

		// Mirrors the filter value: a selector id of 21 returns resultadoExameId 21.
		select.as(QResultadoExameQualitativo.resultadoExameQualitativo.exameRequisitado().id, MProvaDoLacoResultadoExameForm.meta.resultadoExameId);
		// The option value path belongs to the alias joined below, and that join is the only place
		// it is bound.
		select.as(QOpcoesResultadoExameQualitativo.opcoesResultadoExameQualitativo.resultadoExameEstruturadoQualitativo,
				MProvaDoLacoResultadoExameForm.meta.tipoProvaDoLaco);

		// The inner join drops qualitative results that have no options record, and fetchOne
		// expects a single row for the requested exam id.
		return dao.queryFactory().query().select(select)
			.from(QResultadoExameQualitativo.resultadoExameQualitativo)
			.join(QResultadoExameQualitativo.resultadoExameQualitativo.resultadoExame(), QOpcoesResultadoExameQualitativo.opcoesResultadoExameQualitativo)
			.where(QResultadoExameQualitativo.resultadoExameQualitativo.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
