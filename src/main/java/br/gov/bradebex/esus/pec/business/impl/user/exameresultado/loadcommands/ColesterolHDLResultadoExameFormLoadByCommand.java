/*
 * Loads the HDL cholesterol result form for one requested exam by projecting the detail row's
 * requested-exam id and HDL value onto the form and filtering on the seletor's id. The DAO
 * supplied at construction is the only state.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import static br.gov.bradebex.esus.model.res.exame.q4.QExameDetalheColesterolHDL.exameDetalheColesterolHDL;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MColesterolHDLResultadoExameForm.meta;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ColesterolHDLResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ColesterolHDLResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(ColesterolHDLResultadoExameLoadBySeletor.class)
public class ColesterolHDLResultadoExameFormLoadByCommand implements LoadByCommand<ColesterolHDLResultadoExameLoadBySeletor,ColesterolHDLResultadoExameForm>{

	private final DAO dao;
	
	public ColesterolHDLResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}
	
	@Override
	public ColesterolHDLResultadoExameForm loadBy(
			final ColesterolHDLResultadoExameLoadBySeletor seletor) {
		
		final Select<ColesterolHDLResultadoExameForm> select = 
				new Select<>(ColesterolHDLResultadoExameForm.class);
		select.as(exameDetalheColesterolHDL.exameRequisitado().id,
				meta.resultadoExameId);
		// The HDL column fills the form's generic colesterol property, the same property name the
		// LDL and total forms fill.
		select.as(exameDetalheColesterolHDL.colesterolHdl, meta.colesterol);
		
		// A missing detail row makes loadBy return null; more than one matching row makes fetchOne
		// raise an error.
		return dao.queryFactory()
				.query()
				.select(select)
				.from(exameDetalheColesterolHDL)				
				.where(exameDetalheColesterolHDL.exameRequisitado().id.eq(seletor.getIdResultadoExame())).fetchOne();
		
	}

}
