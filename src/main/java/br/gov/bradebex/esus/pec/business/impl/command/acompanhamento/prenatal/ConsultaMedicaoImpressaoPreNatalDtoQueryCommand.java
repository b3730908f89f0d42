/*
 * Loads one row per measurement taken in the professional attendances of the pre-natal whose
 * problem id is the Long filter, for printing. Each row holds the attendance end time, the
 * pre-natal's last DUM, the professional's name, class council, issuing UF and CBO, and the
 * measurement and fetal values. select() maps these paths onto the DTO's meta properties. query()
 * supplies the joins, conditions and order for those paths. The two methods share the Q fields, so
 * every selected alias is one that query() joins.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal;

import br.gov.bradebex.esus.atendimento.prenatal.ConsultaMedicaoImpressaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.prenatal.MConsultaMedicaoImpressaoPreNatalDto;
import br.gov.bradebex.esus.model.res.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.QAtendimentoProfissionalPreNatal;
import br.gov.bradebex.esus.model.res.QMedicao;
import br.gov.bradebex.esus.model.res.prenatal.QPreNatal;
import br.gov.bradebex.esus.pec.business.impl.converter.TipoEdemaSelectionConverter;
import br.ufsc.bridge.data.command.querydsl.jpa.SimpleJpaDslQueryCommand;
import br.ufsc.bridge.data.selection.querydsl.Select;
import br.ufsc.bridge.pec.model.cbo.QCbo;
import br.ufsc.bridge.pec.model.endereco.QUF;
import br.ufsc.bridge.pec.model.lotacao.QLotacao;
import br.ufsc.bridge.pec.model.profissional.QConselhoClasse;
import br.ufsc.bridge.pec.model.profissional.QProfissional;

import com.mysema.query.jpa.JPQLQuery;

public class ConsultaMedicaoImpressaoPreNatalDtoQueryCommand extends SimpleJpaDslQueryCommand<Long, ConsultaMedicaoImpressaoPreNatalDto> {

	private final QPreNatal qPreNatal = QPreNatal.preNatal;
	private final QAtendimentoProfissionalPreNatal qAtendProfPreNatal = QAtendimentoProfissionalPreNatal.atendimentoProfissionalPreNatal;

	private final QAtendimentoProfissional qAtendProf = QAtendimentoProfissional.atendimentoProfissional;
	private final QLotacao qLotacao = QLotacao.lotacao;
	private final QProfissional qProfissional = QProfissional.profissional;
	private final QConselhoClasse qConselhoClasse = QConselhoClasse.conselhoClasse;
	/**
	 * Named alias, so this UF join gets its own name instead of the default QUF one.
	 */
	private final QUF qUfConselhoClasse = new QUF("UfConselhoClasse");
	private final QCbo qCbo = QCbo.cbo;

	private final QMedicao qMedicao = QMedicao.medicao;

	public Select<ConsultaMedicaoImpressaoPreNatalDto> select() {

		MConsultaMedicaoImpressaoPreNatalDto meta = MConsultaMedicaoImpressaoPreNatalDto.meta;
		Select<ConsultaMedicaoImpressaoPreNatalDto> select = select(ConsultaMedicaoImpressaoPreNatalDto.class);

		select.as(qAtendProf.dataHorarioFim, meta.dataConsulta);
		select.as(qPreNatal.ultimoDum, meta.dataUltimoDum);

		select.as(qProfissional.nome(), meta.nomeProfissional);

		select.as(qConselhoClasse.sigla, meta.siglaConselhoClasse);
		select.as(qAtendProf.numeroConselhoClasse, meta.numeroConselhoClasse);
		select.as(qUfConselhoClasse.sigla, meta.siglaUfEmissoraConselhoClasse);
		select.as(qCbo.nome, meta.cbo);

		select.as(qMedicao.valorPeso, meta.peso);
		select.as(qMedicao.valorImc, meta.imc);
		select.as(qMedicao.valorPressaoArterial, meta.pressaoArterial);

		select.as(qMedicao.valorAlturaUterina, meta.alturaUterina);
		select.as(qMedicao.valorBatimentoCardiacoFetal, meta.batimentoCardiacoFetal);
		select.as(qAtendProfPreNatal.movimentacaoFetal, meta.movimentacaoFetal);
		// The edema type is selected by its id and turned into the DTO value by the converter.
		select.as(qAtendProfPreNatal.tipoEdema().id, meta.edema, new TipoEdemaSelectionConverter());

		return select;
	}

	@Override
	public void query(JPQLQuery query) {

		// Pre-natal and attendance pre-natal are two roots with no join between them, and the
		// coUnicoPreNatal condition below pairs them. Lotacao, professional and CBO are inner
		// joins, so an attendance lacking any of them is dropped. Council and its UF are left
		// joins and may come back null.
		query.from(qPreNatal, qAtendProfPreNatal)

				.innerJoin(qAtendProfPreNatal.atendProf(), qAtendProf).innerJoin(qAtendProf.lotacao(), qLotacao)
				.innerJoin(qLotacao.profissional(), qProfissional).leftJoin(qAtendProf.conselhoClasse(), qConselhoClasse)
				.leftJoin(qAtendProf.ufEmissoraConselhoClasse(), qUfConselhoClasse).innerJoin(qLotacao.cbo(), qCbo)

				.leftJoin(qAtendProf.medicoes, qMedicao);

		query.where(qPreNatal.problema().id.eq(filter));

		query.where(qPreNatal.coUnicoPreNatal.eq(qAtendProfPreNatal.coUnicoPreNatal));

		// This condition tests the left-joined measurement, so attendances with no measurement row
		// are dropped. An attendance with two such measurements yields two rows.
		query.where(qMedicao.medicaoAnterior.eq(Boolean.FALSE));

		// Oldest attendance first.
		query.orderBy(qAtendProf.dataHorarioFim.asc());
	}
}
