/*
 * Loads the TesteOlhinho result of one requested exam into a TesteOlhinhoResultadoExameForm. It
 * reads the puericultura detail row joined to its exam-type record. The stored enum goes into
 * tipoTesteOlhinho, and rows are filtered on the selector's id. The query shape matches the
 * fundoscopy and PeateAB/PeateST loaders; only the target form and property differ. The DAO is the
 * only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePuericultura;
import br.gov.bradebex.esus.model.res.zika.q4.QFichaComplementarZikaMicrocefaliaTipoExame;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.TesteOlhinhoResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MTesteOlhinhoResultadoExameForm;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.TesteOlhinhoResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(TesteOlhinhoResultadoExameLoadBySeletor.class)
public class TesteOlhinhoResultadoExameFormLoadByCommand implements LoadByCommand<TesteOlhinhoResultadoExameLoadBySeletor, TesteOlhinhoResultadoExameForm> {

	/**
	 * Query access, set once in the constructor.
	 */
	private final DAO dao;

	public TesteOlhinhoResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public TesteOlhinhoResultadoExameForm loadBy(final TesteOlhinhoResultadoExameLoadBySeletor seletor) {
		// Properties not mapped below are left unset in the returned form.
		final Select<TesteOlhinhoResultadoExameForm> select = new Select<TesteOlhinhoResultadoExameForm>(TesteOlhinhoResultadoExameForm.class);

		// Returns the filter value itself: selecting id 5 yields resultadoExameId 5.
		select.as(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id, MTesteOlhinhoResultadoExameForm.meta.resultadoExameId);
		// The enum path depends on the join below using this exact alias instance. A new instance
		// would be a separate, unjoined source.
		select.as(QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum,
				MTesteOlhinhoResultadoExameForm.meta.tipoTesteOlhinho);

		// The join is inner, so a detail row lacking an exam-type record gives no row; fetchOne
		// expects at most one row per requested exam id.
		return dao.queryFactory().query().select(select)
			.from(QExameDetalhePuericultura.exameDetalhePuericultura)
			.join(QExameDetalhePuericultura.exameDetalhePuericultura.exame(), QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame)
			.where(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame()))
			.fetchOne();
	}

}
