/*
 * Reads the CIAP code, CIAP description and note from the subjective part of one professional
 * attendance. The record's own note is combined with the code and description of the CIAP it
 * points to, through an inner join on that CIAP.
 */
package br.gov.bradebex.esus.pec.business.impl.command.escutainicial;

import static br.gov.bradebex.esus.model.res.q4.QEvolucaoSubjetivoCiap.evolucaoSubjetivoCiap;
import static br.ufsc.bridge.pec.model.ciap.q4.QCiap.ciap;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.escutainicial.EscutaInicialSubjetivoCiapDto;
import br.gov.bradebex.esus.user.escutainicial.MEscutaInicialSubjetivoCiapDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The reason (CIAP) recorded in the subjective part of one initial-listening attendance (the Long
 * filter); such an attendance records one at most.
 */
public class EscutaInicialSubjetivoCiapDtoQueryCommand extends JPAQueryCommand<Long, EscutaInicialSubjetivoCiapDto> {

	@Override
	public Select<EscutaInicialSubjetivoCiapDto> select() {
		MEscutaInicialSubjetivoCiapDto meta = MEscutaInicialSubjetivoCiapDto.meta;
		Select<EscutaInicialSubjetivoCiapDto> select = select(EscutaInicialSubjetivoCiapDto.class);
		select.as(ciap.codigoCiap, meta.ciapCodigo);
		select.as(ciap.descricao, meta.ciapDescricao);
		// The note belongs to the subjective record itself, not to the CIAP, so it is read from
		// evolucaoSubjetivoCiap.
		select.as(evolucaoSubjetivoCiap.nota, meta.nota);
		return select;
	}

	@Override
	public void query(JPAQuery<EscutaInicialSubjetivoCiapDto> query) {
		// The inner join drops a subjective record that points to no CIAP, so such an attendance
		// gives an empty result. No ordering is set, because at most one row is expected.
		query.from(evolucaoSubjetivoCiap)
				.join(evolucaoSubjetivoCiap.ciap(), ciap)
				.where(evolucaoSubjetivoCiap.atendimentoProfissional().id.eq(filter));
	}
}
