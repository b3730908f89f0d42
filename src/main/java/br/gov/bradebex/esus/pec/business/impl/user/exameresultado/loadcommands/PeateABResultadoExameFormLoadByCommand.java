/*
 * Loads the PeateAB result of one requested exam into a PeateABResultadoExameForm. It reads the
 * puericultura detail table inner-joined to its exam-type record, the same source the fundoscopy,
 * PeateST and TesteOlhinho loaders use. The stored enum is mapped onto tipoPeate. The DAO from the
 * constructor is the only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePuericultura;
import br.gov.bradebex.esus.model.res.zika.q4.QFichaComplementarZikaMicrocefaliaTipoExame;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.PeateABResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MPeateABResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.PeateABResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(PeateABResultadoExameLoadBySeletor.class)
public class PeateABResultadoExameFormLoadByCommand implements LoadByCommand<PeateABResultadoExameLoadBySeletor, PeateABResultadoExameForm> {

	/**
	 * Query access, set once in the constructor.
	 */
	private final DAO dao;

	public PeateABResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public PeateABResultadoExameForm loadBy(final PeateABResultadoExameLoadBySeletor seletor) {
		// Only the two properties mapped below are filled; the rest of the form keeps its
		// defaults.
		final Select<PeateABResultadoExameForm> select = new Select<PeateABResultadoExameForm>(PeateABResultadoExameForm.class);

		// Mirrors the filter value, so a selector id of 15 yields resultadoExameId 15.
		select.as(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id, MPeateABResultadoExameForm.meta.resultadoExameId);
		// The enum path refers to the alias bound in the join below.
		select.as(QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum,
				MPeateABResultadoExameForm.meta.tipoPeate);

		// The inner join drops detail rows that have no linked exam-type record, and fetchOne then
		// expects a single row for the selector's id.
		return dao.queryFactory().query().select(select)
			.from(QExameDetalhePuericultura.exameDetalhePuericultura)
			.join(QExameDetalhePuericultura.exameDetalhePuericultura.exame(), QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame)
			.where(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
