/*
 * Builds the per-health-unit prontuario rows of a new citizen from the rows of the master citizen
 * and the citizens being merged. merge reads every row of those citizens and keeps a map of units
 * already created for the new citizen. The first row seen for a unit creates a new row for the new
 * citizen with that row's prontuario number. Any later row for the same unit only rewrites the new
 * row's number to the master's number for that unit, when the master has one.
 */
package br.gov.bradebex.esus.pec.business.impl.user.unificacaocadastros.cidadao.prontuario;

import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.QTbProntuarioUnidadeSaude;
import br.gov.bradebex.esus.persistence.querydslsql.meta.q4.model.TbProntuarioUnidadeSaude;
import br.gov.bradebex.esus.sql.q4.TableColumnSequences;
import br.gov.bradebex.esus.sql.query.SQLContext;

import com.querydsl.core.group.GroupBy;
import com.querydsl.sql.SQLExpressions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class ProntuarioUnidadeSaudeMergeServiceImpl {

	@Autowired SQLContext sqlContext;

	/**
	 * idNovoCidadao receives the new rows, while coSeqCidadaoMaster and coSeqCidadaos are the
	 * sources; the master is put first in the list, but the query sets no order on the rows it
	 * returns.
	 */
	public void merge(Long idNovoCidadao, Long coSeqCidadaoMaster, Collection<Long> coSeqCidadaos) {
		QTbProntuarioUnidadeSaude tbProntuarioUnidadeSaude = QTbProntuarioUnidadeSaude.tbProntuarioUnidadeSaude;

		String
				sequenceCoProntuarioUnidSaude = TableColumnSequences.sequenceOfColumn(tbProntuarioUnidadeSaude.coSeqProntuarioUnidadeSaud);

		List<Long> cidadaoSequences = new ArrayList<>();
		cidadaoSequences.add(coSeqCidadaoMaster);
		cidadaoSequences.addAll(coSeqCidadaos);

		List<TbProntuarioUnidadeSaude>
				prontuariosUnidadeSaude = sqlContext.query().from(tbProntuarioUnidadeSaude)
				.where(tbProntuarioUnidadeSaude.coCidadao.in(cidadaoSequences))
				.select(tbProntuarioUnidadeSaude)
				.fetch();

		// Gives the master's row for each unit, used to prefer the master's prontuario number when
		// more than one source has a row for the same unit.
		Map<Long, TbProntuarioUnidadeSaude>
				prontuarioUnidadeSaudePrincipalMap = sqlContext.query().from(tbProntuarioUnidadeSaude)
				.where(tbProntuarioUnidadeSaude.coCidadao.eq(coSeqCidadaoMaster))
				.transform(GroupBy.groupBy(tbProntuarioUnidadeSaude.coUnidadeSaude).as(tbProntuarioUnidadeSaude));
		// Tracks which units already have a row for the new citizen in this call, so each unit
		// gets exactly one insert.
		Map<Long, TbProntuarioUnidadeSaude>
				mapProntuarioUnidadeSaude = new HashMap<>();

		for(TbProntuarioUnidadeSaude prontUnidadeSaude : prontuariosUnidadeSaude) {
			if (!mapProntuarioUnidadeSaude.containsKey(prontUnidadeSaude.getCoUnidadeSaude())) {
				Long
						novaCoSeqProntUnidadeSaude = sqlContext.newQuery().select(SQLExpressions.nextval(sequenceCoProntuarioUnidSaude)).fetchOne();

				TbProntuarioUnidadeSaude
						novoProntUnidadeSaude = new TbProntuarioUnidadeSaude();
				novoProntUnidadeSaude.setCoSeqProntuarioUnidadeSaud(novaCoSeqProntUnidadeSaude);
				novoProntUnidadeSaude.setCoCidadao(idNovoCidadao);
				novoProntUnidadeSaude.setCoUnidadeSaude(prontUnidadeSaude.getCoUnidadeSaude());
				novoProntUnidadeSaude.setNuProntuario(prontUnidadeSaude.getNuProntuario());

				sqlContext.insert(tbProntuarioUnidadeSaude).populate(novoProntUnidadeSaude).execute();
				mapProntuarioUnidadeSaude.put(novoProntUnidadeSaude.getCoUnidadeSaude(), novoProntUnidadeSaude);
			} else {
				// For example, if a merged citizen's row for unit A (number 10) comes first and
				// the master's row for A (number 20) comes later, the insert uses 10 and this
				// update changes it to 20. A unit the master lacks keeps the number of its first
				// row.
				if (prontuarioUnidadeSaudePrincipalMap != null && prontuarioUnidadeSaudePrincipalMap.containsKey(prontUnidadeSaude.getCoUnidadeSaude())) {
					TbProntuarioUnidadeSaude principal = prontuarioUnidadeSaudePrincipalMap.get(prontUnidadeSaude.getCoUnidadeSaude());

					// The filter matches the row inserted for the new citizen in this call, since
					// it keys on that citizen and the unit.
					sqlContext.update(tbProntuarioUnidadeSaude)
									.set(tbProntuarioUnidadeSaude.nuProntuario, principal.getNuProntuario())
									.where(tbProntuarioUnidadeSaude.coUnidadeSaude.eq(prontUnidadeSaude.getCoUnidadeSaude()).and(tbProntuarioUnidadeSaude.coCidadao.eq(idNovoCidadao)))
									.execute();
				}
			}
		}
	}
}
