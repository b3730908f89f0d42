/*
 * Produces one AcompanhamentoPuericulturaDto: select() maps the attendance start time and the
 * breastfeeding value onto the DTO. query() walks from the child-care attendance to the
 * professional attendance, the attendance and the record, keeping rows whose record group equals
 * the filter's record id. Both methods share the same path fields, so any alias selected must also
 * be joined in query().
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.atendimento.puericultura.AcompanhamentoPuericulturaDto;
import br.gov.bradebex.esus.atendimento.puericultura.MAcompanhamentoPuericulturaDto;
import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissionalPuericultura;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.AcompanhamentoPuericulturaSeletor;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The child's follow-up summary: the last child-care attendance of the record group and its breastfeeding. No
 * row when the group has no child-care attendance.
 */
public class AcompanhamentoPuericulturaDtoQueryCommand
		extends JPAQueryCommand<AcompanhamentoPuericulturaSeletor<AcompanhamentoPuericulturaDto>, AcompanhamentoPuericulturaDto> {

	private final QAtendimentoProfissionalPuericultura puericultura = QAtendimentoProfissionalPuericultura.atendimentoProfissionalPuericultura;
	private final QAtendimentoProfissional atendProf = QAtendimentoProfissional.atendimentoProfissional;

	@Override
	public Select<AcompanhamentoPuericulturaDto> select() {
		return select(AcompanhamentoPuericulturaDto.class)
				.as(atendProf.dataHorarioInicio, MAcompanhamentoPuericulturaDto.meta.dataUltimoAtendimento)
				.as(puericultura.aleitamentoMaterno, MAcompanhamentoPuericulturaDto.meta.aleitamentoMaterno);
	}

	@Override
	public void query(JPAQuery<AcompanhamentoPuericulturaDto> query) {
		// Inner joins drop a child-care row whose attendance or record link is missing. The newest
		// start time wins, and on equal times the higher professional attendance id does: two at
		// 10:00 with ids 7 and 9 give 9. limit(1) keeps only that row.
		query.from(puericultura)
				.innerJoin(puericultura.atendProf(), atendProf)
				.innerJoin(atendProf.atendimento(), QAtendimento.atendimento)
				.innerJoin(QAtendimento.atendimento.prontuario(), QProntuario.prontuario)
				.where(QProntuario.prontuario.coProntuarioGrupo.eq(filter.getProntuarioId()))
				.orderBy(atendProf.dataHorarioInicio.desc(), atendProf.id.desc())
				.limit(1);
	}
}
