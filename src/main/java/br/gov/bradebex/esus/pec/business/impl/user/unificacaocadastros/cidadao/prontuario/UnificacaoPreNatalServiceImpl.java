/*
 * Creates pre-natal rows for the new problems of a merged prontuario. merge gets a map from each
 * old problem id to its new problem id. It first loads in one query the pre-natal of every old
 * problem, keeping the lowest coSeqPreNatal per problem. Each pair is then resolved: the old
 * problem's own pre-natal is copied; failing that, an active old problem borrows a similar
 * problem's pre-natal or gets an empty one. Every copy goes through insertNewPreNatal, which sets
 * the sequence id, the new problem and the center prontuario. Source rows are read, never updated.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.model.res.Problema;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbPreNatal;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProblema;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProblemaEvolucao;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbPreNatal;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.SQLContext;
import br.ufsc.bridge.pec.data.DAO;
import br.ufsc.bridge.pec.model.enums.SituacaoProblemaEnum;

import com.querydsl.sql.SQLExpressions;

import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UnificacaoPreNatalServiceImpl {
	@Autowired
	SQLContext sqlContext;
	@Autowired
	private DAO dao;

	/**
	 * Resolved once when the bean is built; every insert draws its id from this sequence.
	 */
	private final String sequenceNamePreNatal = TableColumnSequences
			.sequenceOfColumn(QTbPreNatal.tbPreNatal.coSeqPreNatal);

	/**
	 * Example: with {10→50, 11→51}, if problem 10 has pre-natal 200, a copy of it is inserted for
	 * problem 50. If 11 has none and is ATIVO, a borrowed or blank pre-natal goes to 51; if 11 is
	 * not ATIVO, nothing is inserted for 51.
	 */
	public void merge(Long coSeqProntuarioCenter, Map<Long, Long> relacaoProblemasPreNatal) {
		// Ascending order plus the first-wins merge keeps the lowest coSeqPreNatal per problem,
		// e.g. rows 200 and 205 for problem 10 leave 200.
		Map<Long, TbPreNatal> preNatalByProblemaOriginal = sqlContext.newQuery().from(QTbPreNatal.tbPreNatal)
				.where(QTbPreNatal.tbPreNatal.coProblema.in(relacaoProblemasPreNatal.keySet())).orderBy(QTbPreNatal.tbPreNatal.coSeqPreNatal.asc()).select(QTbPreNatal.tbPreNatal).fetch().stream()
				.collect(Collectors.toMap(TbPreNatal::getCoProblema, Function.identity(), (existing, replacement) -> existing));

		relacaoProblemasPreNatal.forEach((oldProbCoSeq, newProbCoSeq) -> {
			TbPreNatal preNatal = preNatalByProblemaOriginal.get(oldProbCoSeq);

			if (preNatal != null) {
				// The cached entity itself is mutated and inserted; map keys are distinct, so each
				// cached entity is inserted at most once.
				insertNewPreNatal(preNatal, newProbCoSeq, coSeqProntuarioCenter);
			} else {
				Problema oldProb = dao.getReference(Problema.class, oldProbCoSeq);
				// The situation comes from the old problem's latest evolution.
				Long coSituacaoOldProb = oldProb.getUltimaEvolucao().getSituacao().getId();

				if (SituacaoProblemaEnum.ATIVO.getId().equals(coSituacaoOldProb)) {
					TbPreNatal preNatalRelacionado = findPreNatalOutroProblemaMesmaSituacaoMesmoProntuario(oldProbCoSeq);
					if (preNatalRelacionado != null) {
						insertNewPreNatal(preNatalRelacionado, newProbCoSeq, coSeqProntuarioCenter);
					} else {
						// A blank entity has no coUnicoPreNatal, so insertNewPreNatal sets it to
						// the new id.
						insertNewPreNatal(new TbPreNatal(), newProbCoSeq, coSeqProntuarioCenter);
					}
				}
			}
		});
	}

	// pre-natal of another problem with the same CIAP and situation in the same prontuario; of
	// several, the lowest coSeqPreNatal, as in merge
	private TbPreNatal findPreNatalOutroProblemaMesmaSituacaoMesmoProntuario(Long coProblemaOriginal) {
		// Separate aliases let the problem and evolution tables be joined twice: once for the
		// original problem, once for candidates.
		QTbProblema problemaSimilar = new QTbProblema("problemaSimilar");
		QTbProblemaEvolucao evolucaoSimilar = new QTbProblemaEvolucao("evolucaoSimilar");

		// Candidates share the original's prontuario and CIAP, exclude the original through ne,
		// and must have the same latest-evolution situation; fetchFirst gives null when none
		// match.
		return sqlContext.newQuery().from(QTbProblema.tbProblema).join(QTbProblemaEvolucao.tbProblemaEvolucao)
				.on(QTbProblema.tbProblema.coUltimoProblemaEvolucao
						.eq(QTbProblemaEvolucao.tbProblemaEvolucao.coSeqProblemaEvolucao))
				.innerJoin(problemaSimilar).on(QTbProblema.tbProblema.coProntuario.eq(problemaSimilar.coProntuario),
						QTbProblema.tbProblema.coSeqProblema.ne(problemaSimilar.coSeqProblema),
						QTbProblema.tbProblema.coCiap.eq(problemaSimilar.coCiap))
				.innerJoin(evolucaoSimilar).on(problemaSimilar.coUltimoProblemaEvolucao.eq(evolucaoSimilar.coSeqProblemaEvolucao))
				.innerJoin(QTbPreNatal.tbPreNatal).on(QTbPreNatal.tbPreNatal.coProblema.eq(problemaSimilar.coSeqProblema))
				.where(QTbProblema.tbProblema.coSeqProblema.eq(coProblemaOriginal),
						QTbProblemaEvolucao.tbProblemaEvolucao.coSituacaoProblema.eq(evolucaoSimilar.coSituacaoProblema))
				.orderBy(QTbPreNatal.tbPreNatal.coSeqPreNatal.asc()).select(QTbPreNatal.tbPreNatal).fetchFirst();
	}

	/**
	 * Overwrites the passed entity in place before inserting it. Example: with new id 900, a
	 * source coUnicoPreNatal of 40 stays 40, while a blank entity gets 900.
	 */
	private void insertNewPreNatal(TbPreNatal preNatal, Long coProblemaNovo, Long coSeqProntuarioCenter) {
		Long newCoSeqPreNatal = sqlContext.newQuery().select(SQLExpressions.nextval(sequenceNamePreNatal)).fetchOne();
		preNatal.setCoSeqPreNatal(newCoSeqPreNatal);
		preNatal.setCoProblema(coProblemaNovo);
		preNatal.setCoProntuario(coSeqProntuarioCenter);
		preNatal.setCoUnicoPreNatal(preNatal.getCoUnicoPreNatal() == null ? newCoSeqPreNatal : preNatal.getCoUnicoPreNatal());
		sqlContext.insert(QTbPreNatal.tbPreNatal).populate(preNatal).execute();
	}
}
