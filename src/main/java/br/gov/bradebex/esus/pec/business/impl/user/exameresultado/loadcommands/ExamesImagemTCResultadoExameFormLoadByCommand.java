/*
 * Builds the ExamesImagemTCResultadoExameForm for a requested exam from the puericultura detail
 * table joined to the zika microcephaly exam-type path. The requested exam id becomes both the
 * projected form id and the filter, and the joined row's result enum becomes tipoExamesImagem. The
 * query matches the RNM and US commands; only the form and meta classes differ.
 */
package br.gov.bradebex.esus.pec.business.impl.user.exameresultado.loadcommands;

import static br.gov.bradebex.esus.model.res.exame.q4.QExameDetalhePuericultura.exameDetalhePuericultura;
import static br.gov.bradebex.esus.model.res.zika.q4.QFichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaTipoExame;
import static br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.MExamesImagemTCResultadoExameForm.meta;

import br.gov.bradebex.esus.command.load.LoadByCommand;
import br.gov.bradebex.esus.command.load.LoadsBy;
import br.gov.bradebex.esus.pec.business.impl.user.exameresultado.seletor.ExamesImagemTCResultadoExameLoadBySeletor;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.objetivo.ExamesImagemTCResultadoExameForm;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.querydsl.selection.Select;

@LoadsBy(ExamesImagemTCResultadoExameLoadBySeletor.class)
public class ExamesImagemTCResultadoExameFormLoadByCommand implements LoadByCommand<ExamesImagemTCResultadoExameLoadBySeletor,ExamesImagemTCResultadoExameForm>{

	private final DAO dao;
	
	public ExamesImagemTCResultadoExameFormLoadByCommand(final DAO dao) {
		this.dao = dao;
	}
	
	@Override
	public ExamesImagemTCResultadoExameForm loadBy(
			final ExamesImagemTCResultadoExameLoadBySeletor seletor) {
		
		final Select<ExamesImagemTCResultadoExameForm> select = 
				new Select<>(ExamesImagemTCResultadoExameForm.class);
		// resultadoExameId is the requested exam id, which is also the filter key.
		select.as(exameDetalhePuericultura.exameRequisitado().id,
				meta.resultadoExameId);
		// The type value is read from the joined path, so it exists only when the inner join on
		// the detail's exam finds a row; otherwise nothing is returned.
		select.as(fichaComplementarZikaMicrocefaliaTipoExame.fichaComplementarZikaMicrocefaliaResultadoExameDbEnum, meta.tipoExamesImagem);
		
		// Zero rows give null; more than one joined row for the same requested exam makes fetchOne
		// fail rather than pick one.
		return dao.queryFactory()
				.query()
				.select(select)
				.from(exameDetalhePuericultura)				
				.join(exameDetalhePuericultura.exame(), fichaComplementarZikaMicrocefaliaTipoExame)
				.where(exameDetalhePuericultura.exameRequisitado().id.eq(seletor.getIdResultadoExame())).fetchOne();
		
	}

}
