/*
 * Fetches the simplified periodontal record for a professional attendance and maps it onto
 * HistoricoRegistroPeriodontalSimplificadoDTO. The record holds the six sextant assessments, s1 to
 * s6, and the observation. query() inner-joins each dental attendance to its simplified periogram
 * by the dental attendance id, so attendances without one yield no row.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoplano;

import br.gov.bradebex.esus.HistoricoRegistroPeriodontalSimplificadoDTO;
import br.gov.bradebex.esus.MHistoricoRegistroPeriodontalSimplificadoDTO;
import br.gov.bradebex.esus.model.res.odonto.q4.QAtendimentoProfissionalOdonto;
import br.gov.bradebex.esus.model.res.odonto.periogramasimplificado.q4.QPeriogramaSimplificado;
import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoRegistroPeriodontalSimplificadoDtoQueryCommand extends JPAQueryCommand<Long, HistoricoRegistroPeriodontalSimplificadoDTO> {

	public Select<HistoricoRegistroPeriodontalSimplificadoDTO> select() {
		Select<HistoricoRegistroPeriodontalSimplificadoDTO> select = select(HistoricoRegistroPeriodontalSimplificadoDTO.class);
		
		select.as(QPeriogramaSimplificado.periogramaSimplificado.avaliacaoSextante1, MHistoricoRegistroPeriodontalSimplificadoDTO.meta.s1);
		select.as(QPeriogramaSimplificado.periogramaSimplificado.avaliacaoSextante2, MHistoricoRegistroPeriodontalSimplificadoDTO.meta.s2);
		select.as(QPeriogramaSimplificado.periogramaSimplificado.avaliacaoSextante3, MHistoricoRegistroPeriodontalSimplificadoDTO.meta.s3);
		select.as(QPeriogramaSimplificado.periogramaSimplificado.avaliacaoSextante4, MHistoricoRegistroPeriodontalSimplificadoDTO.meta.s4);
		select.as(QPeriogramaSimplificado.periogramaSimplificado.avaliacaoSextante5, MHistoricoRegistroPeriodontalSimplificadoDTO.meta.s5);
		select.as(QPeriogramaSimplificado.periogramaSimplificado.avaliacaoSextante6, MHistoricoRegistroPeriodontalSimplificadoDTO.meta.s6);
		select.as(QPeriogramaSimplificado.periogramaSimplificado.observacao, MHistoricoRegistroPeriodontalSimplificadoDTO.meta.observacao);
		
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoRegistroPeriodontalSimplificadoDTO> query) {
		// No limit is applied, so a dental attendance linked to two periograms gives two rows.
		query.from(QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto)
			 .join(QPeriogramaSimplificado.periogramaSimplificado)
			 .on(QPeriogramaSimplificado.periogramaSimplificado.atendimentoProfissionalOdonto().id.eq(QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto.id));
		
		// Unlike the evolution query, the filter is matched against the general professional
		// attendance id reached through atendimentoProfissional(), not the dental record's own id.
		// A null filter returns the records of every attendance.
		if(filter != null){
			query.where(QAtendimentoProfissionalOdonto.atendimentoProfissionalOdonto.atendimentoProfissional().id.eq(filter));
		}
		
	}

}
