/*
 * Lists the specialty and reason of each specialised outside referral of one professional
 * attendance. select() maps the two columns onto HistoricoEncaminhamentoExternoEspecializadoDto,
 * and query() reads the referral table alone, filtered by the attendance id in filter. There are
 * no joins, so no other table can add rows or drop them.
 */
package br.gov.bradebex.esus.pec.business.impl.command.encaminhamento;

import static br.gov.bradebex.esus.model.res.q4.QEncaminhamentoExternoEspecializado.encaminhamentoExternoEspecializado;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.encaminhamentoexterno.listing.HistoricoEncaminhamentoExternoEspecializadoDto;
import br.gov.bradebex.esus.user.encaminhamentoexterno.listing.MHistoricoEncaminhamentoExternoEspecializadoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The specialised outside referrals of one attendance (the Long filter), by specialty.
 */
public class HistoricoEncaminhamentoExternoEspecializadoDtoQueryCommand
		extends JPAQueryCommand<Long, HistoricoEncaminhamentoExternoEspecializadoDto> {

	@Override
	public Select<HistoricoEncaminhamentoExternoEspecializadoDto> select() {
		Select<HistoricoEncaminhamentoExternoEspecializadoDto> select = select(HistoricoEncaminhamentoExternoEspecializadoDto.class);
		// Both values are plain columns of the referral, so nothing here depends on a join being
		// present.
		select.as(encaminhamentoExternoEspecializado.especialidade, MHistoricoEncaminhamentoExternoEspecializadoDto.meta.especialidade);
		select.as(encaminhamentoExternoEspecializado.motivo, MHistoricoEncaminhamentoExternoEspecializadoDto.meta.motivo);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoEncaminhamentoExternoEspecializadoDto> query) {
		// With a single table and no join, each referral of the attendance gives exactly one row.
		// Rows are sorted by especialidade ascending; referrals to the same specialty have no set
		// order among themselves.
		query.from(encaminhamentoExternoEspecializado)
				.where(encaminhamentoExternoEspecializado.atendimentoProfissional().id.eq(filter))
				.orderBy(encaminhamentoExternoEspecializado.especialidade.asc());
	}
}
