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

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.SimpleExpression;
import com.querydsl.jpa.impl.JPAQuery;

/**
 * Loads a PeateABResultadoExameForm for one requested exam. tipoPeate comes from the type row
 * joined onto the exam, not from the detail row.
 */
@LoadsBy(PeateABResultadoExameLoadBySeletor.class)
@SuppressWarnings({ "unchecked", "rawtypes" })
public class PeateABResultadoExameFormLoadByCommand implements LoadByCommand<PeateABResultadoExameLoadBySeletor, PeateABResultadoExameForm> {

	private final DAO dao;

	public PeateABResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public PeateABResultadoExameForm loadBy(final PeateABResultadoExameLoadBySeletor seletor) {
		final Select<PeateABResultadoExameForm> select = new Select<PeateABResultadoExameForm>(PeateABResultadoExameForm.class);

		select.as(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id, MPeateABResultadoExameForm.meta.resultadoExameId);
		// The raw cast is needed to pass the enum path to as(). It refers to the alias bound in
		// the join below.
		select.as((SimpleExpression) QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum,
				MPeateABResultadoExameForm.meta.tipoPeate);

		final JPAQuery query = dao.queryFactory().query();

		// The two-argument join binds exame() to the alias read above. Without it that path has no
		// source. fetchOne gives null on no match and throws on several rows.
		return (PeateABResultadoExameForm) ((JPAQuery) query.select(select)
			.from(QExameDetalhePuericultura.exameDetalhePuericultura)
			.join(QExameDetalhePuericultura.exameDetalhePuericultura.exame(), (Path) QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame)
			.where(QExameDetalhePuericultura.exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame())))
			.fetchOne();
	}

}
