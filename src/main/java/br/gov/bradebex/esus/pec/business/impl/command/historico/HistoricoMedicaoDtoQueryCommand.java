/*
 * Lists the measurements taken in one professional attendance, including the prenatal values, and
 * derives exameFisicoPreenchido from them. The filter on medicaoAnterior is the complement of
 * HistoricoMedicoesAnterioresDtoQueryCommand's, so each measurement of an attendance lands in
 * exactly one of the two lists.
 */
package br.gov.bradebex.esus.pec.business.impl.command.historico;

import static br.gov.bradebex.esus.model.res.q4.QMedicao.medicao;

import br.gov.braretro.query.jpa.JPAQueryCommand;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.HistoricoMedicaoDto;
import br.gov.bradebex.esus.user.prontuario.evolucaosoap.historico.MHistoricoMedicaoDto;
import br.ufsc.bridge.querydsl.selection.Select;

import com.querydsl.core.types.dsl.CaseBuilder;
import com.querydsl.jpa.impl.JPAQuery;

/**
 * The measurements taken in one attendance (the Long filter), not the ones copied from earlier
 * records, in the order they were taken; exameFisicoPreenchido tells a row with physical-exam values.
 */
public class HistoricoMedicaoDtoQueryCommand extends JPAQueryCommand<Long, HistoricoMedicaoDto> {

	@Override
	public Select<HistoricoMedicaoDto> select() {
		MHistoricoMedicaoDto meta = MHistoricoMedicaoDto.meta;
		Select<HistoricoMedicaoDto> select = select(HistoricoMedicaoDto.class);
		select.as(medicao.dataMedicao, meta.dataMedicao);
		select.as(medicao.peso, meta.peso);
		select.as(medicao.altura, meta.altura);
		select.as(medicao.dum, meta.dum);
		// The fetal and uterine values are selected even for non-prenatal rows, where they are
		// simply null.
		select.as(medicao.valorAlturaUterina, meta.valorAlturaUterina);
		select.as(medicao.valorBatimentoCardiacoFetal, meta.valorBatimentoCardiacoFetal);
		select.as(medicao.valorBatimentoCardiacoFetal2, meta.valorBatimentoCardiacoFetal2);
		select.as(medicao.valorPressaoArterial, meta.valorPressaoArterial);
		select.as(medicao.valorFrequenciaCardiaca, meta.valorFrequenciaCardiaca);
		// True only when blood pressure or heart rate is present; weight, height and the prenatal
		// values do not count. Example: a row with only peso = 70 gives false, and one with
		// valorPressaoArterial set gives true.
		select.as(new CaseBuilder().when(medicao.valorPressaoArterial.isNotNull().or(medicao.valorFrequenciaCardiaca.isNotNull()))
				.then(true).otherwise(false), meta.exameFisicoPreenchido);
		return select;
	}

	@Override
	public void query(JPAQuery<HistoricoMedicaoDto> query) {
		// The isNull arm is needed because in SQL a null medicaoAnterior never equals false, so
		// without it rows with no flag would vanish. medicao.id breaks ties between measurements
		// with the same dataMedicao, which makes the order repeatable.
		query.from(medicao)
				.where(medicao.atendimentoProfissional().id.eq(filter), medicao.medicaoAnterior.isNull().or(medicao.medicaoAnterior.isFalse()))
				.orderBy(medicao.dataMedicao.asc(), medicao.id.asc());
	}
}
