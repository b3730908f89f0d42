/*
 * Copies continuous-use medication records from the duplicated prontuarios onto the center
 * prontuario. For each medication, the subquery picks the row with the highest id among those
 * prontuarios. merge loads those rows and inserts one copy of each under a new sequence id,
 * keeping the medication and last prescription references. The source rows stay as they are.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbMedicamentoUsoContinuo;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbMedicamentoUsoContinuo;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.SQLContext;

import com.querydsl.sql.SQLExpressions;
import com.querydsl.sql.SQLQuery;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class UnificacaoMedicamentosUsoContinuoServiceImpl {

	@Autowired
	SQLContext sqlContext;

	public void merge(Long coSeqProntuarioCenter, List<Long> coSeqProntuariosDuplicados) {

		String sequenceMedicamento = TableColumnSequences.sequenceOfColumn(QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo.coSeqMedicamentUsoContinuo);

		// Only the rows the subquery picks are loaded, so several rows for one medication across
		// the prontuarios become a single copy.
		List<TbMedicamentoUsoContinuo> medicamentos = sqlContext.newQuery()
			.from(QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo)
			.where(
				QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo.coSeqMedicamentUsoContinuo.in(subQueryMaxIdMedicamentoUsoContinuo(coSeqProntuariosDuplicados))
			)
			.select(QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo)
			.fetch();

		for(TbMedicamentoUsoContinuo medicamento : medicamentos) {

			// Each copy takes a fresh id from the column's sequence; the old id is not reused.
			Long newCoSeqMedContinuo = sqlContext.newQuery()
				.select(SQLExpressions.nextval(sequenceMedicamento))
				.fetchOne();

			TbMedicamentoUsoContinuo medUsoContinuo = new TbMedicamentoUsoContinuo();
			medUsoContinuo.setCoSeqMedicamentUsoContinuo(newCoSeqMedContinuo);
			medUsoContinuo.setCoMedicamento(medicamento.getCoMedicamento());
			medUsoContinuo.setCoProntuario(coSeqProntuarioCenter);
			medUsoContinuo.setCoUltimaReceitaMedicamento(medicamento.getCoUltimaReceitaMedicamento());
			sqlContext.insert(QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo).populate(medUsoContinuo).execute();
		}
	}

	// Latest record id of each medicamento among the duplicated prontuarios
	public SQLQuery<Long> subQueryMaxIdMedicamentoUsoContinuo(List<Long> coSeqProntuariosDuplicados) {

		// Grouping by medication gives one id per medication. If medication 5 has rows 20 and 31
		// across the duplicated prontuarios, only 31 is returned.
		return sqlContext.subQuery()
				.from(QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo)
				.where(
					QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo.coProntuario.in(coSeqProntuariosDuplicados)
				)
				.groupBy(QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo.coMedicamento)
				.select(QTbMedicamentoUsoContinuo.tbMedicamentoUsoContinuo.coSeqMedicamentUsoContinuo.max());
	}
}
