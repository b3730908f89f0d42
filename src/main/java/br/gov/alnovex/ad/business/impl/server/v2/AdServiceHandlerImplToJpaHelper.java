package br.gov.alnovex.ad.business.impl.server.v2;

import java.util.Date;

import br.gov.alnovex.ad.common.AdTransmissao2SessionDTO;
import br.gov.bradebex.esus.model.res.Atendimento;
import br.gov.bradebex.esus.model.res.AtendimentoProfissional;
import br.gov.bradebex.esus.model.res.Prontuario;
import br.gov.bradebex.esus.model.res.TipoAtendimentoProfissional;
import br.ufsc.bridge.pec.model.lotacao.Lotacao;

/**
 * Builds the unsaved attendance records of a transmitted evaluation; the caller persists them.
 */
public class AdServiceHandlerImplToJpaHelper {

	/**
	 * An attendance of the record at that date, in the lotação's health unit.
	 */
	public static Atendimento extractAtendimentoJpa(AdServiceHandlerImpl handler, Prontuario prontuario, Date dataAtendimento, Lotacao lotacao) {
		Atendimento atendimento = new Atendimento();
		atendimento.setProntuario(prontuario);
		atendimento.setDataHorarioInicio(dataAtendimento);
		atendimento.setUnidadeSaude(lotacao.getUnidadeSaude());
		return atendimento;
	}

	/**
	 * The lotação's attendance of that type within the attendance, starting and ending at its date.
	 */
	public static AtendimentoProfissional extractAtendimentoProfissionalJpa(AdServiceHandlerImpl handler, Date dataAtendimento, Lotacao lotacao,
			Atendimento atendimento, Long tipoAtendimento, AdTransmissao2SessionDTO session) {
		AtendimentoProfissional atendimentoProfissional = new AtendimentoProfissional();
		atendimentoProfissional.setAtendimento(atendimento);
		atendimentoProfissional.setLotacao(lotacao);
		atendimentoProfissional.setTipoAtendimentoProfissional(handler.getReference(TipoAtendimentoProfissional.class, tipoAtendimento));
		atendimentoProfissional.setDataHorarioInicio(dataAtendimento);
		atendimentoProfissional.setDataHorarioFim(dataAtendimento);
		return atendimentoProfissional;
	}
}
