/*
 * Loads the creatinaSerica result form. loadBy maps the detail row's requested-exam id to
 * resultadoExameId and its creatinaSerica column to the form property of the same name. It then
 * fetches the one row whose requested exam matches the seletor.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import static br.gov.bradebex.esus.model.res.exame.q4.QExameDetalheCreatinaSerica.exameDetalheCreatinaSerica;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MCreatinaSericaResultadoExameForm.meta;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.CreatinaSericaResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.CreatinaSericaResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(CreatinaSericaResultadoExameLoadBySeletor.class)
public class CreatinaSericaResultadoExameFormLoadByCommand implements LoadByCommand<CreatinaSericaResultadoExameLoadBySeletor,CreatinaSericaResultadoExameForm>{

	private final DAO dao;
	
	public CreatinaSericaResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}
	
	/**
	 * Each call builds a new Select, so no projection state is shared between calls on the same
	 * command.
	 */
	@Override
	public CreatinaSericaResultadoExameForm loadBy(
			final CreatinaSericaResultadoExameLoadBySeletor seletor) {
		
		final Select<CreatinaSericaResultadoExameForm> select = 
				new Select<>(CreatinaSericaResultadoExameForm.class);
		select.as(exameDetalheCreatinaSerica.exameRequisitado().id,
				meta.resultadoExameId);
		select.as(exameDetalheCreatinaSerica.creatinaSerica, meta.creatinaSerica);
		
		// With no matching row the returned form is null, so callers must check for null before
		// reading the value.
		return dao.queryFactory()
				.query()
				.select(select)
				.from(exameDetalheCreatinaSerica)				
				.where(exameDetalheCreatinaSerica.exameRequisitado().id.eq(seletor.getIdResultadoExame())).fetchOne();
		
	}

}
