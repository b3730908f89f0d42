/*
 * Lists measurements as HistoricoMedicoesPuericulturaRowItem rows. query() reaches from each
 * measurement to its professional attendance, attendance and record, and optionally to the
 * lotação's professional, CBO, council and council UF. select() copies the date, weight, height,
 * head circumference, the earlier-measurement flag and the professional's details. No limit is
 * applied, so every matching row is returned.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.HistoricoMedicoesPuericulturaRowItem;
import br.gov.bradebex.esus.MHistoricoMedicoesPuericulturaRowItem;
import br.gov.bradebex.esus.model.res.q4.QAtendimento;
import br.gov.bradebex.esus.model.res.q4.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.q4.QMedicao;
import br.gov.bradebex.esus.model.res.q4.QProntuario;
import br.gov.bradebex.esus.pec.business.impl.user.acompanhamento.crianca.MedicoesPuericulturaSeletor;
import br.ufsc.bridge.pec.model.cbo.q4.QCbo;
import br.ufsc.bridge.pec.model.endereco.q4.QUF;
import br.ufsc.bridge.pec.model.lotacao.q4.QLotacao;
import br.ufsc.bridge.pec.model.profissional.q4.QConselhoClasse;
import br.ufsc.bridge.pec.model.profissional.q4.QProfissional;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * Every measurement of the records of the group (the seletor's own record when the group is not given), newest
 * first, with the professional who took it. The seletor's CNS list and attendance id are not used.
 */
public class MedicaoPuericulturaFormQueryCommand extends JPAQueryCommand<MedicoesPuericulturaSeletor, HistoricoMedicoesPuericulturaRowItem> {

	private final QMedicao medicao = QMedicao.medicao;
	private final QAtendimentoProfissional atendProf = QAtendimentoProfissional.atendimentoProfissional;
	private final QProfissional profissional = QProfissional.profissional;

	@Override
	public Select<HistoricoMedicoesPuericulturaRowItem> select() {
		MHistoricoMedicoesPuericulturaRowItem meta = MHistoricoMedicoesPuericulturaRowItem.meta;
		return select(HistoricoMedicoesPuericulturaRowItem.class)
				.as(medicao.dataMedicao, meta.dataMedicao)
				.as(medicao.peso, meta.peso)
				.as(medicao.altura, meta.altura)
				.as(medicao.perimetroCefalico, meta.perimetroCefalico)
				.as(medicao.medicaoAnterior, meta.isMedicaoAnterior)
				.as(profissional.nome(), meta.nomeProfissional)
				.as(QCbo.cbo.nome, meta.cbo)
				.as(profissional.numeroConselhoClasse, meta.numeroConselhoClasse)
				.as(QConselhoClasse.conselhoClasse.sigla, meta.siglaConselhoClasse)
				.as(QUF.uF.sigla, meta.siglaUfEmissoraConselhoClasse);
	}

	@Override
	public void query(JPAQuery<HistoricoMedicoesPuericulturaRowItem> query) {
		query.from(medicao)
				.innerJoin(medicao.atendimentoProfissional(), atendProf)
				.innerJoin(atendProf.atendimento(), QAtendimento.atendimento)
				.innerJoin(QAtendimento.atendimento.prontuario(), QProntuario.prontuario)
				.leftJoin(atendProf.lotacao(), QLotacao.lotacao)
				.leftJoin(QLotacao.lotacao.profissional(), profissional)
				.leftJoin(QLotacao.lotacao.cbo(), QCbo.cbo)
				.leftJoin(profissional.conselhoClasse(), QConselhoClasse.conselhoClasse)
				.leftJoin(profissional.ufEmissoraConselhoClasse(), QUF.uF)
				.where(filter.getProntuariosIdDoProntuarioGrupo() != null
						? QProntuario.prontuario.id.in(filter.getProntuariosIdDoProntuarioGrupo())
						: QProntuario.prontuario.id.eq(filter.getProntuarioId()))
				.orderBy(medicao.dataMedicao.desc(), medicao.id.desc());
	}
}
