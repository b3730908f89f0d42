/*
 * Reads one LDL cholesterol result into its form. loadBy builds a Select with two
 * column-to-property mappings, then queries the LDL detail table for the row whose requested exam
 * id equals the seletor's.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import static br.gov.bradebex.esus.model.res.exame.q4.QExameDetalheColesterolLDL.exameDetalheColesterolLDL;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MColesterolLDLResultadoExameForm.meta;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ColesterolLDLResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ColesterolLDLResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(ColesterolLDLResultadoExameLoadBySeletor.class)
public class ColesterolLDLResultadoExameFormLoadByCommand implements LoadByCommand<ColesterolLDLResultadoExameLoadBySeletor,ColesterolLDLResultadoExameForm>{

	private final DAO dao;
	
	public ColesterolLDLResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}
	
	@Override
	public ColesterolLDLResultadoExameForm loadBy(
			final ColesterolLDLResultadoExameLoadBySeletor seletor) {
		
		final Select<ColesterolLDLResultadoExameForm> select = 
				new Select<>(ColesterolLDLResultadoExameForm.class);
		// The projected id equals the filter value, so for a non-null result resultadoExameId
		// always equals seletor.getIdResultadoExame().
		select.as(exameDetalheColesterolLDL.exameRequisitado().id,
				meta.resultadoExameId);
		// The LDL value goes into colesterol, the property the HDL and total forms also fill, so
		// all three forms expose one field name.
		select.as(exameDetalheColesterolLDL.colesterolLdl, meta.colesterol);
		
		return dao.queryFactory()
				.query()
				.select(select)
				.from(exameDetalheColesterolLDL)				
				.where(exameDetalheColesterolLDL.exameRequisitado().id.eq(seletor.getIdResultadoExame())).fetchOne();
		
	}

}
