/*
 * Copies each reminder of the duplicated prontuarios, with its evolution rows, onto the center
 * prontuario under fresh sequence ids. One joined query returns reminder and evolution pairs. A
 * map from each old reminder id to its copy is shared across rows, so the copy is inserted once
 * and every pair adds one new evolution linked to it. A final pass writes each copy's
 * last-evolution pointer. The source rows stay as they are.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLembrete;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbLembreteEvolucao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbLembrete;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbLembreteEvolucao;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.SQLContext;

import com.querydsl.core.Tuple;
import com.querydsl.sql.SQLExpressions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UnificacaoLembreteServiceImpl {

	@Autowired
	SQLContext sqlContext;

	public void merge(Long coSeqProntuarioCenter, List<Long> coSeqProntuariosDuplicados) {

		String sequenceNameLembrete = TableColumnSequences.sequenceOfColumn(QTbLembrete.tbLembrete.coSeqLembrete);
		String sequenceNameLembreteEvolucao = TableColumnSequences.sequenceOfColumn(QTbLembreteEvolucao.tbLembreteEvolucao.coSeqLembreteEvolucao);

		// Inner join, so a reminder with no evolution rows returns nothing and is not copied. The
		// ascending order keeps each reminder's rows together and puts its evolutions oldest id
		// first, which the last-evolution tracking below relies on.
		List<Tuple> lembretes = sqlContext.newQuery()
			.from(QTbLembrete.tbLembrete)
			.join(QTbLembreteEvolucao.tbLembreteEvolucao)
			.on(QTbLembrete.tbLembrete.coSeqLembrete.eq(QTbLembreteEvolucao.tbLembreteEvolucao.coLembrete))
			.where(
				QTbLembrete.tbLembrete.coProntuario.in(coSeqProntuariosDuplicados)
			)
			.orderBy(QTbLembrete.tbLembrete.coSeqLembrete.asc(), QTbLembreteEvolucao.tbLembreteEvolucao.coSeqLembreteEvolucao.asc())
			.select(QTbLembrete.tbLembrete, QTbLembreteEvolucao.tbLembreteEvolucao)
			.fetch();

		Map<Long, TbLembrete> newLembretes = new HashMap<>();

		for(Tuple tuple : lembretes) {

			TbLembrete lembreteOld = tuple.get(QTbLembrete.tbLembrete);
			TbLembreteEvolucao evolucaoOld = tuple.get(QTbLembreteEvolucao.tbLembreteEvolucao);
			TbLembrete lembrete = null;

			// Only the first row of each old reminder creates a copy; its later rows reuse that
			// copy from the map.
			if(!newLembretes.containsKey(lembreteOld.getCoSeqLembrete())) {

				Long newCoSeqLembrete = sqlContext.newQuery()
					.select(SQLExpressions.nextval(sequenceNameLembrete))
					.fetchOne();

				lembrete = new TbLembrete();
				lembrete.setCoSeqLembrete(newCoSeqLembrete);
				lembrete.setCoAtendProf(lembreteOld.getCoAtendProf());
				lembrete.setCoProntuario(coSeqProntuarioCenter);
				lembrete.setCoProfCriador(lembreteOld.getCoProfCriador());
				// Inserted with no last-evolution pointer, because no evolution copy exists yet;
				// the final loop fills it in.
				sqlContext.insert(QTbLembrete.tbLembrete).populate(lembrete).execute();

				newLembretes.put(lembreteOld.getCoSeqLembrete(), lembrete);

			} else {

				lembrete = newLembretes.get(lembreteOld.getCoSeqLembrete());
			}

			Long newCoSeqLembreteEvolucao = sqlContext.newQuery()
				.select(SQLExpressions.nextval(sequenceNameLembreteEvolucao))
				.fetchOne();

			TbLembreteEvolucao evolucao = new TbLembreteEvolucao();
			evolucao.setCoSeqLembreteEvolucao(newCoSeqLembreteEvolucao);
			// Links the new evolution to the copied reminder, not to the old one.
			evolucao.setCoLembrete(lembrete.getCoSeqLembrete());
			evolucao.setCoLotacao(evolucaoOld.getCoLotacao());
			evolucao.setCoVisibilidadeLembrete(evolucaoOld.getCoVisibilidadeLembrete());
			evolucao.setDsLembrete(evolucaoOld.getDsLembrete());
			evolucao.setDtProntuarioLembrete(evolucaoOld.getDtProntuarioLembrete());
			evolucao.setStAtivo(evolucaoOld.getStAtivo());
			sqlContext.insert(QTbLembreteEvolucao.tbLembreteEvolucao).populate(evolucao).execute();

			// Only the in-memory copy changes here. Rows arrive in ascending evolution id, so the
			// value left at the end is the copy of the highest old evolution: with old evolutions
			// 100 and 101, it is the copy of 101.
			lembrete.setCoUltimoLembreteEvolucao(evolucao.getCoSeqLembreteEvolucao());
		}

		// One update for each copied reminder saves the pointer tracked in the loop.
		for(TbLembrete lembrete : newLembretes.values()) {

			sqlContext.update(QTbLembrete.tbLembrete)
				.set(QTbLembrete.tbLembrete.coUltimoLembreteEvolucao, lembrete.getCoUltimoLembreteEvolucao())
				.where(QTbLembrete.tbLembrete.coSeqLembrete.eq(lembrete.getCoSeqLembrete()))
				.execute();
		}
	}
}
