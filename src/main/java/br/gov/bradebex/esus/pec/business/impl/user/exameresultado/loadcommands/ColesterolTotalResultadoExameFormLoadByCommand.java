/*
 * Fetches the total cholesterol result form for a requested exam. The DAO held from construction
 * supplies the query factory, and loadBy selects from the total cholesterol detail table alone,
 * with no joins.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import static br.gov.bradebex.esus.model.res.exame.q4.QExameDetalheColesterolTotal.exameDetalheColesterolTotal;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MColesterolTotalResultadoExameForm.meta;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ColesterolTotalResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ColesterolTotalResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(ColesterolTotalResultadoExameLoadBySeletor.class)
public class ColesterolTotalResultadoExameFormLoadByCommand implements LoadByCommand<ColesterolTotalResultadoExameLoadBySeletor,ColesterolTotalResultadoExameForm>{

	private final DAO dao;
	
	public ColesterolTotalResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}
	
	@Override
	public ColesterolTotalResultadoExameForm loadBy(
			final ColesterolTotalResultadoExameLoadBySeletor seletor) {
		
		final Select<ColesterolTotalResultadoExameForm> select = 
				new Select<>(ColesterolTotalResultadoExameForm.class);
		// Both projections read from the single detail table, and the requested exam is reached
		// through its exameRequisitado association for both the id and the filter.
		select.as(exameDetalheColesterolTotal.exameRequisitado().id,
				meta.resultadoExameId);
		select.as(exameDetalheColesterolTotal.colesterolTotal, meta.colesterol);
		
		// The filter compares against the seletor's id; fetchOne turns zero rows into null and
		// several rows into an exception.
		return dao.queryFactory()
				.query()
				.select(select)
				.from(exameDetalheColesterolTotal)				
				.where(exameDetalheColesterolTotal.exameRequisitado().id.eq(seletor.getIdResultadoExame())).fetchOne();
		
	}

}
