/*
 * Lists the home-care questions answered in one atendimentoProfissionalAD, where the Long filter
 * holds that id, together with the status of each answer. Answers and questions are joined through
 * coUnicoAdQuestao. A subquery then keeps only the question row with the highest id for each code,
 * and the rows are sorted by question description.
 */
package br.gov.bradebex.esus.pec.business.impl.command.atencaodomiciliar;

import static br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtencaoDomiciliarQuestao.atencaoDomiciliarQuestao;
import static br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtencaoDomiciliarResposta.atencaoDomiciliarResposta;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtencaoDomiciliarQuestao;
import br.gov.bradebex.esus.model.atencaodomiciliar.q4.QAtencaoDomiciliarResposta;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoAtencaoDomiciliarRespostaDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoAtencaoDomiciliarRespostaDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoAtencaoDomiciliarRespostaDtoQueryCommand extends JPAQueryCommand<Long, HistoricoAtencaoDomiciliarRespostaDto>{
	
	/**
	 * The resposta and questao fields hold the default path instances, the same ones query() uses
	 * directly, so the columns in select() resolve against the from clause there.
	 */
	private QAtencaoDomiciliarResposta resposta = atencaoDomiciliarResposta;
	private QAtencaoDomiciliarQuestao questao = atencaoDomiciliarQuestao;

	@Override
	public Select<HistoricoAtencaoDomiciliarRespostaDto> select() {
		MHistoricoAtencaoDomiciliarRespostaDto itemMeta = MHistoricoAtencaoDomiciliarRespostaDto.meta;
		Select<HistoricoAtencaoDomiciliarRespostaDto> select = select(HistoricoAtencaoDomiciliarRespostaDto.class);
		select.as(questao.descricao, itemMeta.descricao);
		select.as(resposta.status, itemMeta.status);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoAtencaoDomiciliarRespostaDto> query) {
		// Separate aliases keep the subquery's rows apart from the outer query's
		// atencaoDomiciliarResposta and atencaoDomiciliarQuestao, so the subquery is not
		// correlated with them.
		QAtencaoDomiciliarQuestao subQuestao = new QAtencaoDomiciliarQuestao("subQuestao");
		QAtencaoDomiciliarResposta subResposta = new QAtencaoDomiciliarResposta("subResposta");

		// highest question id per unique question code answered in this attendance
		JPAQuery<Long> idQuestaoMaxSubQuery = newQuery().from(subQuestao, subResposta)
				.where(subResposta.atendimentoProfissionalAD().id.eq(filter))
				.where(subResposta.coUnicoAdQuestao.eq(subQuestao.coUnicoAdQuestao))
				.groupBy(subQuestao.coUnicoAdQuestao)
				.select(subQuestao.id.max());

		// One code can match several question rows, and without the in filter each answer would
		// repeat once per match. For example, if code 7 has question ids 3 and 9, the subquery
		// returns 9, so the answer shows only question 9's description.
		query.from(atencaoDomiciliarResposta, atencaoDomiciliarQuestao)
				.where(atencaoDomiciliarResposta.coUnicoAdQuestao.eq(atencaoDomiciliarQuestao.coUnicoAdQuestao))
				.where(atencaoDomiciliarQuestao.id.in(idQuestaoMaxSubQuery))
				.where(atencaoDomiciliarResposta.atendimentoProfissionalAD().id.eq(filter));
		query.orderBy(atencaoDomiciliarQuestao.descricao.asc());
	}
}
