/*
 * Builds the query that lists the CIAP entries of one evolucaoSubjetivoCiap set, each with its
 * CIAP code, description and note, sorted by description. query inner-joins each
 * evolucaoSubjetivoCiap row to its CIAP record, so rows without one are dropped, and it narrows
 * the rows to one atendimentoProfissional id when the filter holds one. select maps the joined
 * columns onto the DTO fields, so both methods must keep using the same ciap and
 * evolucaoSubjetivoCiap aliases.
 */
package br.gov.bradebex.esus.pec.business.impl.command.evolucaosubjetivo;

import br.gov.bradebex.esus.model.res.q4.QEvolucaoSubjetivoCiap;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoEvolucaoSoapSubjetivoCiapDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoEvolucaoSoapSubjetivoCiapDto;
import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.ufsc.bridge.querydsl.selection.Select;
import br.ufsc.bridge.pec.model.ciap.q4.QCiap;

import com.querydsl.core.BooleanBuilder;
import com.querydsl.jpa.impl.JPAQuery;

public class HistoricoEvolucaoSoapSubjetivoCiapDtoQueryCommand extends JPAQueryCommand<Long, HistoricoEvolucaoSoapSubjetivoCiapDto> {

	private QEvolucaoSubjetivoCiap evolucaoSubjetivoCiap = QEvolucaoSubjetivoCiap.evolucaoSubjetivoCiap;
	private QCiap ciap = QCiap.ciap;

	@Override
	public void query(JPAQuery<HistoricoEvolucaoSoapSubjetivoCiapDto> query) {
		query
			.from(evolucaoSubjetivoCiap)
			.join(evolucaoSubjetivoCiap.ciap(), ciap)
			;

		BooleanBuilder where = new BooleanBuilder();

		// A null filter adds no condition, so the rows of every atendimentoProfissional are
		// returned.
		if (filter != null) {
			where.and(evolucaoSubjetivoCiap.atendimentoProfissional().id.eq(filter));
        }

		query.where(where);
		query.orderBy(ciap.descricao.asc());
	}

	public Select<HistoricoEvolucaoSoapSubjetivoCiapDto> select() {
		MHistoricoEvolucaoSoapSubjetivoCiapDto itemMeta = MHistoricoEvolucaoSoapSubjetivoCiapDto.meta;
		Select<HistoricoEvolucaoSoapSubjetivoCiapDto> select = select(HistoricoEvolucaoSoapSubjetivoCiapDto.class);
		select.as(ciap.codigoCiap, itemMeta.ciapCodigo);
		select.as(ciap.descricao, itemMeta.ciapDescricao);
		select.as(evolucaoSubjetivoCiap.nota, itemMeta.nota);
		return select;
	}
}
