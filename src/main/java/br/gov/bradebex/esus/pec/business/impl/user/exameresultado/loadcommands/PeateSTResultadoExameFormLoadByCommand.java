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

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.SimpleExpression;
import com.querydsl.jpa.impl.JPAQuery;

/**
 * Loads a PeateSTResultadoExameForm for one requested exam. The query has the same shape as the AB
 * variant and only the target form differs.
 */
@LoadsBy(PeateSTResultadoExameLoadBySeletor.class)
@SuppressWarnings({ "unchecked", "rawtypes" })
public class PeateSTResultadoExameFormLoadByCommand implements LoadByCommand<PeateSTResultadoExameLoadBySeletor, PeateSTResultadoExameForm> {

	private final DAO dao;

	public PeateSTResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public PeateSTResultadoExameForm loadBy(final PeateSTResultadoExameLoadBySeletor seletor) {
		final Select<PeateSTResultadoExameForm> select = new Select<PeateSTResultadoExameForm>(PeateSTResultadoExameForm.class);

		select.as(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id, MPeateSTResultadoExameForm.meta.resultadoExameId);
		// The raw cast passes the enum path to as(). The path only resolves because the join below
		// aliases exame() to this same instance.
		select.as((SimpleExpression) QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum,
				MPeateSTResultadoExameForm.meta.tipoPeate);

		final JPAQuery query = dao.queryFactory().query();

		// An inner join drops detail rows without a type row, and the result is then null. If an
		// exam has several type rows, fetchOne throws. eq does not accept a null id.
		return (PeateSTResultadoExameForm) ((JPAQuery) query.select(select)
			.from(QExameDetalhePuericultura.exameDetalhePuericultura)
			.join(QExameDetalhePuericultura.exameDetalhePuericultura.exame(), (Path) QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame)
			.where(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame())))
			.fetchOne();
	}

}
