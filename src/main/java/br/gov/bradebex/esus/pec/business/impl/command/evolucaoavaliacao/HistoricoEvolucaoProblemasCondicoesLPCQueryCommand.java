package br.gov.bradebex.esus.pec.business.impl.command.evolucaoavaliacao;

import static br.gov.bradebex.esus.model.res.q4.QProblema.problema;
import static br.gov.bradebex.esus.model.res.q4.QProblemaEvolucao.problemaEvolucao;
import static br.ufsc.bridge.pec.model.ciap.q4.QCiap.ciap;
import static br.ufsc.bridge.pec.model.cid10.q4.QCid10.cid10;

import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The problems and conditions of the citizen's problem list (LPC) that one attendance (the Long
 * filter) registered or evolved, with their CIAP and CID10 (the same columns as the conditions
 * evaluated only in the attendance, CID10 always shown).
 */
public class HistoricoEvolucaoProblemasCondicoesLPCQueryCommand extends HistoricoEvolucaoSoapProblemasCondicoesSomenteAvaliadasQueryCommand {

	public HistoricoEvolucaoProblemasCondicoesLPCQueryCommand() {
		super(true);
	}

	@Override
	public void query(JPAQuery<HistoricoEvolucaoSoapAvaliacaoProblemaCondicaoDto> query) {
		query.from(problemaEvolucao, problema)
				.leftJoin(problema.ciap(), ciap)
				.leftJoin(problema.cid10(), cid10)
				.where(problemaEvolucao.atendimentoProfissional().id.eq(filter),
						problema.coUnicoProblema.eq(problemaEvolucao.coUnicoProblema))
				.distinct()
				.orderBy(ciap.descricao.asc(), cid10.nomeCid10.asc());
	}
}
