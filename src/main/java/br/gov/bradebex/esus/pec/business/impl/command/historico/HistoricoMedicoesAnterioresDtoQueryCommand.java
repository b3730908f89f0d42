/*
 * Lists the measurements from earlier records that one professional attendance copied in, newest
 * first. It selects perimetroCefalico, which the current-measurement query does not, and leaves
 * out the prenatal values.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.model.res.q4.QMedicao.medicao;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicoesAnterioresDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoMedicoesAnterioresDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.jpa.impl.JPAQuery;

/**
 * The measurements of earlier records that one attendance (the Long filter) copied in, latest first.
 */
public class HistoricoMedicoesAnterioresDtoQueryCommand extends JPAQueryCommand<Long, HistoricoMedicoesAnterioresDto> {

	@Override
	public Select<HistoricoMedicoesAnterioresDto> select() {
		MHistoricoMedicoesAnterioresDto meta = MHistoricoMedicoesAnterioresDto.meta;
		Select<HistoricoMedicoesAnterioresDto> select = select(HistoricoMedicoesAnterioresDto.class);
		select.as(medicao.dataMedicao, meta.dataMedicao);
		select.as(medicao.peso, meta.peso);
		select.as(medicao.altura, meta.altura);
		// Head circumference is read only in this command; the current-measurement DTO has no such
		// column.
		select.as(medicao.perimetroCefalico, meta.perimetroCefalico);
		select.as(medicao.valorPressaoArterial, meta.valorPressaoArterial);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoMedicoesAnterioresDto> query) {
		// isTrue leaves out both false and null, so this list and the one from
		// HistoricoMedicaoDtoQueryCommand do not overlap. Measurements with the same dataMedicao
		// have no set order between them.
		query.from(medicao)
				.where(medicao.atendimentoProfissional().id.eq(filter), medicao.medicaoAnterior.isTrue())
				.orderBy(medicao.dataMedicao.desc());
	}
}
