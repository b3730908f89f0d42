package br.gov.bradebex.esus.util.gestante;

import java.time.temporal.ChronoUnit;
import java.util.Date;

import br.gov.bradebex.esus.atendimento.dto.DiasSemanasAcompanhamentoDto;
import br.ufsc.bridge.pec.backend.common.util.DateUtils;

public final class GestanteUtils {

	private GestanteUtils() {
	}

	/**
	 * Chronological gestational age on the given date: the whole days since the DUM, in weeks and days. Null
	 * without a DUM or a date, or when the DUM comes after the date.
	 */
	public static DiasSemanasAcompanhamentoDto calcularIgCronologico(Date dum, Date data) {
		if (dum == null || data == null) {
			return null;
		}
		long dias = ChronoUnit.DAYS.between(DateUtils.asLocalDate(dum), DateUtils.asLocalDate(data));
		if (dias < 0) {
			return null;
		}
		return new DiasSemanasAcompanhamentoDto((int) (dias / 7), (int) (dias % 7));
	}
}
