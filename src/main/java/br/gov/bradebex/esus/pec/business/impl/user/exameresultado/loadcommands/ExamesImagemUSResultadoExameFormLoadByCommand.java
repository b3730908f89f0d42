/*
 * Returns the ExamesImagemUSResultadoExameForm for the seletor's requested exam. loadBy maps two
 * columns through the meta paths: the puericultura detail's requested exam id and the result enum
 * of the zika microcephaly exam-type row reached by joining the detail's exam. The query shape
 * matches the RNM and TC commands.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import static br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePuericultura.exameDetalhePuericultura;
import static br.gov.bradebex.esus.model.res.zika.q4.QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MExamesImagemUSResultadoExameForm.meta;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ExamesImagemUSResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ExamesImagemUSResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(ExamesImagemUSResultadoExameLoadBySeletor.class)
public class ExamesImagemUSResultadoExameFormLoadByCommand implements LoadByCommand<ExamesImagemUSResultadoExameLoadBySeletor,ExamesImagemUSResultadoExameForm>{

	private final DAO dao;
	
	public ExamesImagemUSResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}
	
	@Override
	public ExamesImagemUSResultadoExameForm loadBy(
			final ExamesImagemUSResultadoExameLoadBySeletor seletor) {
		
		final Select<ExamesImagemUSResultadoExameForm> select = 
				new Select<>(ExamesImagemUSResultadoExameForm.class);
		// resultadoExameId is the requested exam id, which is also the filter key.
		select.as(exameDetalhePuericultura.exameRequisitado().id,
				meta.resultadoExameId);
		// tipoExamesImagem takes the enum column from the joined exam-type path; a detail whose
		// exam has no such row is dropped by the inner join.
		select.as(fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum, meta.tipoExamesImagem);
		
		// fetchOne allows at most one joined row per requested exam. No row gives null, and
		// several exam-type rows for that exam raise an error.
		return dao.queryFactory()
				.query()
				.select(select)
				.from(exameDetalhePuericultura)				
				.join(exameDetalhePuericultura.exame(), fichaComplementarZikaMicrocefaliaTipoExame)
				.where(exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame())).fetchOne();
		
	}

}
