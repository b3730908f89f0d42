/*
 * Lists the evolutions recorded for the problem whose id is the Long filter, one row per
 * evolution. Each row holds the evolution's observation and the end time, professional name, class
 * council data and CBO of the attendance it was recorded in. query() crosses problem and
 * evolution, pairs them by coUnicoProblema and follows the evolution's attendance to its lotacao,
 * professional and CBO.
 */
package br.gov.bradebex.esus.pec.business.impl.command.acompanhamento.prenatal;

import br.gov.bradebex.esus.atendimento.prenatal.HistoricoCondicaoImpressaoPreNatalDto;
import br.gov.bradebex.esus.atendimento.prenatal.MHistoricoCondicaoImpressaoPreNatalDto;
import br.gov.bradebex.esus.model.res.QAtendimentoProfissional;
import br.gov.bradebex.esus.model.res.QProblema;
import br.gov.bradebex.esus.model.res.QProblemaEvolucao;
import br.ufsc.bridge.data.command.querydsl.jpa.SimpleJpaDslQueryCommand;
import br.ufsc.bridge.data.selection.querydsl.Select;
import br.ufsc.bridge.pec.model.cbo.QCbo;
import br.ufsc.bridge.pec.model.endereco.QUF;
import br.ufsc.bridge.pec.model.lotacao.QLotacao;
import br.ufsc.bridge.pec.model.profissional.QConselhoClasse;
import br.ufsc.bridge.pec.model.profissional.QProfissional;

import com.mysema.query.jpa.JPQLQuery;

public class HistoricoCondicaoImpressaoPreNatalDtoQueryCommand extends SimpleJpaDslQueryCommand<Long, HistoricoCondicaoImpressaoPreNatalDto> {

	private final QProblemaEvolucao qProblemaEvolucao = QProblemaEvolucao.problemaEvolucao;
	private final QProblema qProblema = QProblema.problema;
	
	private final QAtendimentoProfissional qAtendProf = QAtendimentoProfissional.atendimentoProfissional;
	private final QLotacao qLotacao = QLotacao.lotacao;
	private final QProfissional qProfissional = QProfissional.profissional;
	private final QConselhoClasse qConselhoClasse = QConselhoClasse.conselhoClasse;
	private final QUF qUfConselhoClasse = new QUF("UfConselhoClasse");
	private final QCbo qCbo = QCbo.cbo;

	public Select<HistoricoCondicaoImpressaoPreNatalDto> select() {

		MHistoricoCondicaoImpressaoPreNatalDto meta = MHistoricoCondicaoImpressaoPreNatalDto.meta;
		Select<HistoricoCondicaoImpressaoPreNatalDto> select = select(HistoricoCondicaoImpressaoPreNatalDto.class);

		select.as(qAtendProf.dataHorarioFim, meta.dataConsulta);
		select.as(qProfissional.nome(), meta.nomeProfissional);

		select.as(qConselhoClasse.sigla, meta.siglaConselhoClasse);
		select.as(qAtendProf.numeroConselhoClasse, meta.numeroConselhoClasse);
		select.as(qUfConselhoClasse.sigla, meta.siglaUfEmissoraConselhoClasse);
		select.as(qCbo.nome, meta.cbo);

		select.as(qProblemaEvolucao.observacao, meta.observacao);
		return select;
	}

	@Override
	public void query(JPQLQuery query) {

		// Attendance, lotacao, professional and CBO are inner joins, so an evolution missing any
		// of them is left out. Council and its UF are left joins and may be null.
		query.from(qProblema, qProblemaEvolucao)
				
		.innerJoin(qProblemaEvolucao.atendimentoProfissional(), qAtendProf)
		.innerJoin(qAtendProf.lotacao(), qLotacao)
		.innerJoin(qLotacao.profissional(), qProfissional)
		.leftJoin(qAtendProf.conselhoClasse(), qConselhoClasse)
		.leftJoin(qAtendProf.ufEmissoraConselhoClasse(), qUfConselhoClasse)
		.innerJoin(qLotacao.cbo(), qCbo);
		
		// Pairs the two roots, since the from clause has no join between them.
		query.where(qProblemaEvolucao.coUnicoProblema.eq(qProblema.coUnicoProblema));
		query.where(qProblema.id.eq(filter));

		// Sorts by evolution id ascending, not by attendance date.
		query.orderBy(qProblemaEvolucao.id.asc());
	}
}
