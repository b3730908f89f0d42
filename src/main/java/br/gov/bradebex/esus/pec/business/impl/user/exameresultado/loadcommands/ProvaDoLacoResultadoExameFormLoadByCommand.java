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

import com.querydsl.core.types.Path;
import com.querydsl.core.types.dsl.SimpleExpression;
import com.querydsl.jpa.impl.JPAQuery;

/**
 * Loads the ProvaDoLaco form for one requested exam. The source is the qualitative result row and
 * its option rows, not a detail table.
 */
@LoadsBy(ProvaDoLacoResultadoExameLoadBySeletor.class)
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ProvaDoLacoResultadoExameFormLoadByCommand implements LoadByCommand<ProvaDoLacoResultadoExameLoadBySeletor, ProvaDoLacoResultadoExameForm> {

	private final DAO dao;

	public ProvaDoLacoResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}

	@Override
	public ProvaDoLacoResultadoExameForm loadBy(final ProvaDoLacoResultadoExameLoadBySeletor seletor) {
		final Select<ProvaDoLacoResultadoExameForm> select = new Select<ProvaDoLacoResultadoExameForm>(ProvaDoLacoResultadoExameForm.class);

		select.as(QResultadoExameQualitativo.resultadoExameQualitativo.exameRequisitado().id, MProvaDoLacoResultadoExameForm.meta.resultadoExameId);
		// The raw cast passes the option value path to as(). It belongs to the alias joined below,
		// and that join is the only place it is bound.
		select.as((SimpleExpression) QOpcoesResultadoExameQualitativo.opcoesResultadoExameQualitativo.resultadoExameEstruturadoQualitativo,
				MProvaDoLacoResultadoExameForm.meta.tipoProvaDoLaco);

		final JPAQuery query = dao.queryFactory().query();

		// resultadoExame() is joined to the options alias. Several option rows for one result make
		// fetchOne throw, and none makes it return null. A null id fails in eq.
		return (ProvaDoLacoResultadoExameForm) ((JPAQuery) query.select(select)
			.from(QResultadoExameQualitativo.resultadoExameQualitativo)
			.join(QResultadoExameQualitativo.resultadoExameQualitativo.resultadoExame(), (Path) QOpcoesResultadoExameQualitativo.opcoesResultadoExameQualitativo)
			.where(QResultadoExameQualitativo.resultadoExameQualitativo.exameRequisitado().id.eq(seletor.getIdResultadoExame())))
			.fetchOne();
	}

}
