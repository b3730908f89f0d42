/*
 * Reads the errata and complementary notes of one professional attendance as flag, text and
 * registration date. Both kinds come from the same entity, and the errata column tells them apart
 * in each row.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.model.res.q4.QErrataNotaComplementar.errataNotaComplementar;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoErrataNotaComplementarDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoErrataNotaComplementarDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The errata and complementary notes of one attendance (the Long filter), oldest first.
 */
public class HistoricoErratasNotasComplementaresDtoQueryCommand extends JPAQueryCommand<Long, HistoricoErrataNotaComplementarDto> {

	@Override
	public Select<HistoricoErrataNotaComplementarDto> select() {
		MHistoricoErrataNotaComplementarDto meta = MHistoricoErrataNotaComplementarDto.meta;
		Select<HistoricoErrataNotaComplementarDto> select = select(HistoricoErrataNotaComplementarDto.class);
		// One query returns both kinds; a caller that shows them separately splits the rows on
		// this value.
		select.as(errataNotaComplementar.errata, meta.errata);
		select.as(errataNotaComplementar.texto, meta.texto);
		select.as(errataNotaComplementar.dataRegistro, meta.dataRegistro);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoErrataNotaComplementarDto> query) {
		// Sorted by dataRegistro ascending, so notes appear in the order they were registered;
		// notes with equal timestamps have no set order.
		query.from(errataNotaComplementar)
				.where(errataNotaComplementar.atendimentoProfissional().id.eq(filter))
				.orderBy(errataNotaComplementar.dataRegistro.asc());
	}
}
