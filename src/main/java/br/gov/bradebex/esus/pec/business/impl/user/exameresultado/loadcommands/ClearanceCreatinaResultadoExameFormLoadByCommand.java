/*
 * Loads the clearance result form for one requested exam. loadBy maps two columns of the clearance
 * detail table onto form properties through the meta paths, then runs one query filtered by the
 * seletor's exam id.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import static br.gov.bradebex.esus.model.res.exame.q4.QExameDetalheClearanceCreatina.exameDetalheClearanceCreatina;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MClearanceDeCreatinaResultadoExameForm.meta;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ClearanceCreatinaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ClearanceDeCreatinaResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(ClearanceCreatinaResultadoExameLoadBySeletor.class)
public class ClearanceCreatinaResultadoExameFormLoadByCommand implements LoadByCommand<ClearanceCreatinaResultadoExameLoadBySeletor,ClearanceDeCreatinaResultadoExameForm>{

	private final DAO dao;
	
	public ClearanceCreatinaResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}
	
	@Override
	public ClearanceDeCreatinaResultadoExameForm loadBy(
			final ClearanceCreatinaResultadoExameLoadBySeletor seletor) {
		
		final Select<ClearanceDeCreatinaResultadoExameForm> select = 
				new Select<>(ClearanceDeCreatinaResultadoExameForm.class);
		// The id comes from the same column the where clause matches, so a returned form always
		// carries the id it was asked for.
		select.as(exameDetalheClearanceCreatina.exameRequisitado().id,
				meta.resultadoExameId);
		select.as(exameDetalheClearanceCreatina.clearanceCreatina, meta.clearenceCreatina);
		
		// fetchOne expects at most one detail row per requested exam; with no match the result is
		// null, not an empty form.
		return dao.queryFactory()
				.query()
				.select(select)
				.from(exameDetalheClearanceCreatina)				
				.where(exameDetalheClearanceCreatina.exameRequisitado().id.eq(seletor.getIdResultadoExame())).fetchOne();
		
	}

}
