/*
 * Returns at most one row of birth measurements. query() joins the antecedent history to its
 * professional attendance, attendance and record, then filters on the record group. select()
 * copies weight, length and head circumference at birth into the row item.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.HistoricoMedicoesPuericulturaRowItem;
import br.gov.bradebex.esus.MHistoricoMedicoesPuericulturaRowItem;
import br.gov.bradebex.esus.model.res.antecedente.q4.QAntecedenteHistorico;
import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.AcompanhamentoPuericulturaSeletor;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The measurements at birth, from the antecedents of the latest attendance of the record group that recorded
 * antecedents (the attendance whose professional the print names); the row is empty when that record left them
 * blank.
 */
public class HistoricoMedicoesPuericulturaRowItemQueryCommand
		extends JPAQueryCommand<AcompanhamentoPuericulturaSeletor<?>, HistoricoMedicoesPuericulturaRowItem> {

	private final QAntecedenteHistorico antecedente = QAntecedenteHistorico.antecedenteHistorico;
	private final QAtendimentoProfissional atendProf = QAtendimentoProfissional.atendimentoProfissional;

	@Override
	public Select<HistoricoMedicoesPuericulturaRowItem> select() {
		MHistoricoMedicoesPuericulturaRowItem meta = MHistoricoMedicoesPuericulturaRowItem.meta;
		return select(HistoricoMedicoesPuericulturaRowItem.class)
				.as(antecedente.pesoAoNascer, meta.peso)
				.as(antecedente.comprimentoAoNascer, meta.altura)
				.as(antecedente.perimetroCefalicoAoNascer, meta.perimetroCefalico);
	}

	@Override
	public void query(JPAQuery<HistoricoMedicoesPuericulturaRowItem> query) {
		// Rows are ordered by professional attendance id, not by date, with the antecedent id
		// breaking ties. For example, antecedents 3 and 5 on attendance 12 against one on
		// attendance 8 give antecedent 5. A group with no antecedent returns no row.
		query.from(antecedente)
				.innerJoin(antecedente.atendProf(), atendProf)
				.innerJoin(atendProf.atendimento(), QAtendimento.atendimento)
				.innerJoin(QAtendimento.atendimento.prontuario(), QProntuario.prontuario)
				.where(QProntuario.prontuario.coProntuarioGrupo.eq(filter.getProntuarioId()))
				.orderBy(atendProf.id.desc(), antecedente.id.desc())
				.limit(1);
	}
}
