/*
 * Reads the parto and gestação answers recorded in one atendimentoProfissional and returns them as
 * an AntecedentesGestacionaisDto. The DAO passed to the constructor supplies the query factory,
 * and each call runs one query joining item, historico and tipo item.
 */
package br.gov.bradebex.esus.pec.business.impl.command.antecedente;

import br.gov.bradebex.esus.enums.AntecedenteTipoItemDbEnum;
import br.gov.bradebex.esus.model.res.AntecedentesGestacionaisDto;
import br.gov.bradebex.esus.model.res.antecedente.q4.QAntecedenteHistorico;
import br.gov.bradebex.esus.model.res.antecedente.q4.QAntecedenteItem;
import br.gov.bradebex.esus.model.res.antecedente.q4.QAntecedenteTipoItem;
import br.ufsc.bridge.pec.data.DAO;

import com.querydsl.core.Tuple;
import com.querydsl.jpa.impl.JPAQuery;

import java.util.List;

public class AntecedentesGestacionaisDtoQuery {

	private DAO dao;

	public AntecedentesGestacionaisDtoQuery(DAO dao) {
		this.dao = dao;
	}

	/**
	 * Each fetched tuple holds valorString and identificador, and the identificador chooses which
	 * setter the value reaches. With no matching rows the DTO comes back with neither value set.
	 * If several rows share one type, the last one fetched wins, and nothing in the query sets
	 * that order.
	 */
	public AntecedentesGestacionaisDto getPartosGestasPrevias(Long idAtendimentoProfissional) {

		JPAQuery<?> query = dao.queryFactory().query()
				.from(QAntecedenteItem.antecedenteItem)
				.join(QAntecedenteItem.antecedenteItem.antecedenteHistorico(), QAntecedenteHistorico.antecedenteHistorico)
				.join(QAntecedenteItem.antecedenteItem.tipoItem(), QAntecedenteTipoItem.antecedenteTipoItem);

		query.where(QAntecedenteHistorico.antecedenteHistorico.atendProf().id.eq(idAtendimentoProfissional));
		// Only PARTO and GESTACAO rows are kept, which lets the loop treat every non-PARTO row as
		// GESTACAO.
		query.where(QAntecedenteTipoItem.antecedenteTipoItem.identificador.eq(AntecedenteTipoItemDbEnum.PARTO)
				.or(QAntecedenteTipoItem.antecedenteTipoItem.identificador.eq(AntecedenteTipoItemDbEnum.GESTACAO)));

		List<Tuple> tuples = query
				.select(QAntecedenteItem.antecedenteItem.valorString,
						QAntecedenteTipoItem.antecedenteTipoItem.identificador)
				.fetch();

		AntecedentesGestacionaisDto antecedenteDto = new AntecedentesGestacionaisDto();
		if (tuples != null) {
			for (Tuple tuple : tuples) {
				if (AntecedenteTipoItemDbEnum.PARTO == tuple.get(QAntecedenteTipoItem.antecedenteTipoItem.identificador)) {
					antecedenteDto.setPartos(tuple.get(QAntecedenteItem.antecedenteItem.valorString));
				} else {
					antecedenteDto.setGestasPrevias(tuple.get(QAntecedenteItem.antecedenteItem.valorString));
				}
			}
		}
		return antecedenteDto;
	}
}
