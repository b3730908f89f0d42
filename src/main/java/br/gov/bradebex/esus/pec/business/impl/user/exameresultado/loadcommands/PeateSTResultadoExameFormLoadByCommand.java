/*
 * Loads the PeateST result of one requested exam into a PeateSTResultadoExameForm. It reads the
 * puericultura detail row joined to its exam-type record by the selector's id. The stored enum
 * value lands in tipoPeate, the same property name the PeateAB form uses. The DAO given at
 * construction is the only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePuericultura;
import br.gov.bradebex.esus.model.res.zika.q4.QFichaComplementarZikaMicrocefaliaTipoExame;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.PeateSTResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MPeateSTResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.PeateSTResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(PeateSTResultadoExameLoadBySeletor.class)
public class PeateSTResultadoExameFormLoadByCommand implements LoadByCommand<PeateSTResultadoExameLoadBySeletor, PeateSTResultadoExameForm> {

	/**
	 * Query access, set once in the constructor and never reassigned.
	 */
	private final DAO dao;

	public PeateSTResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public PeateSTResultadoExameForm loadBy(final PeateSTResultadoExameLoadBySeletor seletor) {
		// The Select pairs source columns with form meta properties; only the pairs declared below
		// are read.
		final Select<PeateSTResultadoExameForm> select = new Select<PeateSTResultadoExameForm>(PeateSTResultadoExameForm.class);

		// Returns the filter value itself: selecting id 3 gives resultadoExameId 3.
		select.as(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id, MPeateSTResultadoExameForm.meta.resultadoExameId);
		// The enum path only resolves because the join below aliases exame() to this same instance.
		select.as(QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum,
				MPeateSTResultadoExameForm.meta.tipoPeate);

		// Because the join is inner, a requested exam with a detail row but no exam-type record
		// produces no row; otherwise fetchOne expects exactly one.
		return dao.queryFactory().query().select(select)
			.from(QExameDetalhePuericultura.exameDetalhePuericultura)
			.join(QExameDetalhePuericultura.exameDetalhePuericultura.exame(), QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame)
			.where(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
