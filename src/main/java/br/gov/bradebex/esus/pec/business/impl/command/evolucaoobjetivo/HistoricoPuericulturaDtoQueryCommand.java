/*
 * Reads the breastfeeding field of a child-care attendance record and maps it onto
 * HistoricoPuericulturaDto. query() joins the child-care record to its professional attendance.
 * When a filter id is set, it keeps only rows of that attendance, and the result is capped at one
 * row.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaoobjetivo;

import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissionalPuericultura;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoPuericulturaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoPuericulturaDto;
import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoPuericulturaDtoQueryCommand extends JPAQueryCommand<Long, HistoricoPuericulturaDto> {
	
	private QAtendimentoProfissional atendProf = QAtendimentoProfissional.atendimentoProfissional;
	private QAtendimentoProfissionalPuericultura atendProfPuericultura = QAtendimentoProfissionalPuericultura.atendimentoProfissionalPuericultura;
	
	
	public Select<HistoricoPuericulturaDto> select() {
		MHistoricoPuericulturaDto itemMeta  = MHistoricoPuericulturaDto.meta;
		Select<HistoricoPuericulturaDto> select = select(HistoricoPuericulturaDto.class);
	
		select.as(atendProfPuericultura.aleitamentoMaterno, itemMeta.aleitamento);
	
		return select;
	}
	
	@Override
	public void query(JPAQuery<HistoricoPuericulturaDto> query) {
		query.from(atendProfPuericultura)
		.join(atendProfPuericultura.atendProf(), atendProf);
	
	
		// The builder stays empty when filter is null, so the query then runs unfiltered and
		// returns just the first child-care row it finds.
		BooleanBuilder where = new BooleanBuilder();
		if(filter != null){
			where.and(atendProf.id.eq(filter));
		}
		
		query.where(where);
		// No order is set, so if several rows match, which one comes back is left to the database.
		query.limit(1);
	}

}
